package pt.inm.edenred.constants

/**
 * Empty class with no members, fields or behavior.
 */
class InitialActionsConstants

/*
 * Each call builds a new, empty list of step-one form fields.
 */
package pt.inm.edenred.ui.fragments.cardPay

import pt.inm.edenred.interfaces.IField

internal val CardPayStepOneFieldList: () -> ArrayList<IField<*>> =
    fun(): ArrayList<IField<*>> = arrayListOf()

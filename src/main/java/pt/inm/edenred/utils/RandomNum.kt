/*
 * Picks a random Int in [from, to); for example, (1, 4) yields 1, 2 or 3.
 */
package pt.inm.edenred.utils

import java.util.Random

fun randomInt(from: Int, to: Int): Int = Random().nextInt(to - from) + from

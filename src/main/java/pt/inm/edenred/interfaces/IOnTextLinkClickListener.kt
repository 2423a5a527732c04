/*
 * Single callback receiving the URL of a clicked text link.
 */
package pt.inm.edenred.interfaces

interface IOnTextLinkClickListener {
    fun onTextClick(url: String)
}

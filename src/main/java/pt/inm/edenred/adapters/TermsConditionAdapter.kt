/*
 * Lists terms-and-conditions entries in a RecyclerView, one row per entry. Each row shows one
 * label holding the entry's value, rendered as HTML-formatted text through the
 * setTextViewWithHtmlFormatted extension.
 */
package pt.inm.edenred.adapters

import android.view.View

import java.util.ArrayList

import kotlinx.android.synthetic.main.terms_conditions_item.*

import pt.inm.edenred.R
import pt.inm.edenred.extensions.setTextViewWithHtmlFormatted
import pt.inm.edenred.http.edenred.entities.response.TermConditionResponseData
import pt.inm.edenred.ui.screens.base.Screen

class TermsConditionAdapter(screen: Screen,
                            termConditionResponseData: ArrayList<TermConditionResponseData>) : RecyclerViewBaseAdapter<TermConditionResponseData, Screen, TermsConditionAdapter.TermsAndConditionsHolder>(screen, termConditionResponseData){


    override fun createViewHolder(screen: Screen, view: View): TermsAndConditionsHolder {
        return TermsAndConditionsHolder(screen, view)
    }

    override fun getItemLayoutRscId(): Int = R.layout.terms_conditions_item

    class TermsAndConditionsHolder(screen: Screen, view: View) : RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder<TermConditionResponseData, Screen, Any>(screen, view){

        override fun bind(item: TermConditionResponseData, position: Int) {
            // The value is passed to the extension unchanged, so any markup it carries is
            // interpreted rather than shown as text.
            termAndConditionsItemLabel.setTextViewWithHtmlFormatted(item.value)
        }

    }
}

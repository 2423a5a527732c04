/*
 * Shows a searchable list of country dialing codes passed in through the launching intent, and
 * returns the one the user taps as the activity result. doInitializations reads the list and the
 * current code, flags the matching entry as selected, wires the toolbar, the clear button and the
 * search field, and then shows the full list. Each keystroke filters the original list and passes
 * a fresh copy to populatePhoneIndicator, which installs a new adapter. The current code is held
 * in the companion's INDICATIVE_RECEIVED, which every instance of this screen shares.
 */
package pt.inm.edenred.ui.screens

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import pt.inm.edenred.R
import pt.inm.edenred.adapters.PhoneIndicatorAdapter
import pt.inm.edenred.http.edenred.entities.response.domain.IndicativesResponseData
import pt.inm.edenred.interfaces.IPhoneIndicatorAdapterOnClick
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.CustomToolbarView

class SearchTelephoneCodeScreen : Screen(), IPhoneIndicatorAdapterOnClick {
    override fun doInitializations() {

        // A missing extra gives an empty list, so the screen still opens, with no rows and no
        // matches.
        val indicativeList = intent.getParcelableArrayListExtra<IndicativesResponseData>(
            INDICATIVE_LIST
        ) ?: ArrayList()

        // This overwrites the companion value, so whichever instance initialised last sets it for
        // all.
        INDICATIVE_RECEIVED = intent.getStringExtra(INDICATIVE_RECEIVED_BUNDLE).toString()

        // Falls back to the Portuguese dialing code
        if (INDICATIVE_RECEIVED == EMPTY) {
            INDICATIVE_RECEIVED = "351"
        }

        // Every entry whose code equals the received one is flagged, so duplicate codes would all
        // show as selected; flags are only set here, never cleared.
        for (indicative in indicativeList) {
            if (indicative.indicative == INDICATIVE_RECEIVED) {
                indicative.selected = true
            }
        }

        findViewById<CustomToolbarView>(R.id.phoneIndicatorToolbarCustomView).setTitle(
            StringsManager.getString("activate_phone_number_search_country_prefix_title")
        )
        findViewById<CustomToolbarView>(R.id.phoneIndicatorToolbarCustomView).setTextAlignmentCenter()
        findViewById<CustomToolbarView>(R.id.phoneIndicatorToolbarCustomView).setLeftIconListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.phoneIndicatorImageViewClear).setOnClickListener {
            findViewById<EditText>(R.id.phoneIndicatorEditTextSearchIndicator).setText("")
        }

        findViewById<EditText>(R.id.phoneIndicatorEditTextSearchIndicator).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The clear icon stays in the layout while hidden, so the field does not shift
                    // as it appears and disappears.
                    if (s?.isEmpty() == true) {
                        findViewById<ImageView>(R.id.phoneIndicatorImageViewClear).visibility =
                            View.INVISIBLE
                    } else {
                        findViewById<ImageView>(R.id.phoneIndicatorImageViewClear).visibility =
                            View.VISIBLE
                    }
                    // The filter always runs on the full indicativeList, not on the last result,
                    // so deleting characters widens the matches again.
                    val list =
                        indicativeList.filter {
                            // The country match ignores case on both sides, while the code match
                            // lowercases only the code; for example, "por" matches "Portugal" and
                            // "35" matches "351", and an empty query matches every entry with a
                            // non-null country or code.
                            it.country?.lowercase()?.contains(s.toString().lowercase()) == true || it.indicative?.lowercase()?.contains(s.toString()) == true
                        }
                    populatePhoneIndicator(ArrayList(list))
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })

        findViewById<EditText>(R.id.phoneIndicatorEditTextSearchIndicator).hint =
            StringsManager.getString("activate_phone_number_indicative_search_hint")

        populatePhoneIndicator(indicativeList)
    }

    /**
     * Each call builds a new adapter and a new layout manager rather than updating the old ones,
     * so the list redraws from the top after every keystroke.
     */
    private fun populatePhoneIndicator(indicativesResponseData: ArrayList<IndicativesResponseData>) {
        val transition: ChangeBounds = ChangeBounds()
        transition.setDuration(1000)

        val recyclerViewIndicatives = findViewById<RecyclerView>(R.id.phoneIndicatorRecyclerView)
        recyclerViewIndicatives.adapter =
            PhoneIndicatorAdapter(this, indicativesResponseData, this)
        recyclerViewIndicatives.layoutManager = LinearLayoutManager(this)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.screen_search_telephone_code
    }

    override fun isInAuthenticatedArea(): Boolean {
        return false
    }

    /**
     * The whole tapped item is returned under COUNTRY_CODE_PHONE_INDICATIVE_ARG with RESULT_OK,
     * and the screen closes.
     */
    override fun onClick(item: IndicativesResponseData) {
        val returnIntent = Intent()
        returnIntent.putExtra(COUNTRY_CODE_PHONE_INDICATIVE_ARG, item)
        setResult(RESULT_OK, returnIntent)
        finish()

    }

    companion object {
        const val COUNTRY_CODE_PHONE_INDICATIVE_ARG = "COUNTRY_CODE_PHONE_INDICATIVE_ARG"
        const val EMPTY = ""
        const val INDICATIVE_RECEIVED_BUNDLE = "INDICATIVE_RECEIVED"
        const val INDICATIVE_LIST = "INDICATIVE_LIST"
        var INDICATIVE_RECEIVED = EMPTY
    }
}

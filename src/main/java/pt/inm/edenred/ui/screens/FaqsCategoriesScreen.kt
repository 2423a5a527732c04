/*
 * Shows the FAQ categories layout outside the authenticated area. The toolbar's left icon behaves
 * like the system back button.
 */
package pt.inm.edenred.ui.screens

import kotlinx.android.synthetic.main.screen_faqs_categories.*

import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.base.Screen

class FaqsCategoriesScreen : Screen() {
	override fun isInAuthenticatedArea(): Boolean {
		return false
	}

	override fun doInitializations() {

		faqsCategoryToolbarCustomView.setLeftIconListener {
			onBackPressed()
		}

	}

	override fun getLayoutResourceId(): Int {
		return R.layout.screen_faqs_categories
	}

}

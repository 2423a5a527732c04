package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A category of the frequently asked questions.
 */
@Parcelize
data class CommonQuestionCategoryResponseData(
    val id: Int? = null,
    val title: String? = null
) : Parcelable

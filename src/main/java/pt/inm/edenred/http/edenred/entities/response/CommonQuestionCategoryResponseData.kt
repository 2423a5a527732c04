package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A category of the frequently asked questions; the server names its title "name", and the screens
 * read it under either name.
 */
@Parcelize
data class CommonQuestionCategoryResponseData(
    val id: Int? = null,
    @SerializedName("name") val title: String? = null
) : Parcelable {
    /**
     * A getter with no field of its own: it is not parcelled, is not in equals or the JSON, and
     * always equals title.
     */
    val name: String? get() = title
}

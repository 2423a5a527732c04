/*
 * Holds one question, its answer, id and category; it is not Parcelable.
 */
package pt.inm.edenred.http.edenred.entities.response

class ContentCommonQuestionModelResponseData(
        val id: String?,
        val question: String?,
        val answer: String?,
        val category: CommonQuestionCategoryResponseData?
)

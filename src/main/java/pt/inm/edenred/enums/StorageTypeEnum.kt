/*
 * Names three storage choices, each holding its own name as text.
 */
package pt.inm.edenred.enums

enum class StorageTypeEnum(val type: String) {
    AUTOMATIC("AUTOMATIC"),
    SCOPED_STORAGE_DIR("SCOPED_STORAGE_DIR"),
    PUBLIC_DOWNLOAD_DIR("PUBLIC_DOWNLOAD_DIR"),
}

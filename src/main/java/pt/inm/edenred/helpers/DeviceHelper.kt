package pt.inm.edenred.helpers

const val DOT = "."

const val TAG = "DeviceHelper"

/**
 * @return [String] version name.
 */
fun getAppVersionName(): String = "4.0.3"

/**
 * @return [Int] version code.
 */
fun getAppVersionCode(): Int = 1996

/**
 * Example: x.y.z.build_number with x, y, z and build_number being numbers.
 *
 * @return [String] version name followed by the version code.
 */
fun getAppVersionNameWithBuildNumber(): String =
    "${getAppVersionNameWithoutBuildNumber()}$DOT${getAppVersionCode()}"

/**
 * @return [String] the first three levels (major, minor and patch) of the app versionName.
 * Example: 5.17.1.build_number -> 5.17.1.
 */
fun getAppVersionNameWithoutBuildNumber(): String {
    // The version string is split on dots and only the first three parts are kept. "4.0.3" gives
    // "4.0.3", and with the code appended it gives "4.0.3.1996". Fewer than three parts gives an
    // empty string.
    val versionNameSplit = "4.0.3".split(".")
    val level = 3
    return if (versionNameSplit.size >= level) {
        ("${versionNameSplit[0]}$DOT${versionNameSplit[1]}$DOT${versionNameSplit[2]}")
    } else ""
}

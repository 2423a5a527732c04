/*
 * Holds separate horizontal and vertical scale factors; UNIT_SCALE leaves size unchanged.
 */
package pt.inm.edenred.helpers

data class Scale2D(val scaleX: Float, val scaleY: Float)
{
    companion object
    {
        val UNIT_SCALE = Scale2D(1.0f, 1.0f)
    }
}

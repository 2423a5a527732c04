/*
 * Maps each district id constant declared here to a fixed latitude/longitude point. The map is
 * filled once, when the object is first accessed. Ids run from 1 to 20, with the mainland
 * districts first and the two island regions last. Each of the 20 constants has an entry, so
 * looking one of them up returns a non-null LatLng, while any other key returns null.
 */
package pt.inm.edenred.singletons

import androidx.collection.ArrayMap

import com.google.android.gms.maps.model.LatLng

object LocationCoordinatesMap{

    /**
     * The ids are contiguous from 1 to 20. LocationDistrictNameMap reads its keys from resources,
     * so the two maps share keys only if R.array.district_ids uses these same numbers.
     */
    const val LISBOA_DISTRICT_ID = 1
    const val PORTO_DISTRICT_ID = 2
    const val AVEIRO_DISTRICT_ID = 3
    const val BEJA_DISTRICT_ID = 4
    const val BRAGA_DISTRICT_ID = 5
    const val BRAGANCA_DISTRICT_ID = 6
    const val CASTELO_BRANCO_DISTRICT_ID = 7
    const val COIMBRA_DISTRICT_ID = 8
    const val EVORA_DISTRICT_ID = 9
    const val FARO_DISTRICT_ID = 10
    const val GUARDA_DISTRICT_ID = 11
    const val LEIRIA_DISTRICT_ID = 12
    const val PORTALEGRE_DISTRICT_ID = 13
    const val SANTAREM_DISTRICT_ID = 14
    const val SETUBAL_DISTRICT_ID = 15
    const val VIANA_DO_CASTELO_DISTRICT_ID = 16
    const val VILA_REAL_DISTRICT_ID = 17
    const val VISEU_DISTRICT_ID = 18
    const val MADEIRA_DISTRICT_ID = 19
    const val ACORES_DISTRICT_ID = 20

    /**
     * The value type is nullable, but every put below passes a non-null LatLng; only lookups of
     * ids not stored here return null.
     */
    val MAP: ArrayMap<Int, LatLng?> = ArrayMap<Int, LatLng?>().apply {

        //MAINLAND
        put(LISBOA_DISTRICT_ID, LatLng(38.722466,-9.139323))
        put(PORTO_DISTRICT_ID, LatLng(41.161876,-8.628992))
        put(AVEIRO_DISTRICT_ID, LatLng(40.643755,-8.653968))
        put(BEJA_DISTRICT_ID, LatLng(38.025811, -7.861153))
        put(BRAGA_DISTRICT_ID, LatLng(41.547219, -8.426682))
        put(BRAGANCA_DISTRICT_ID,LatLng(41.806925,-6.756722))
        put(CASTELO_BRANCO_DISTRICT_ID, LatLng(39.824729,-7.498357))
        put(COIMBRA_DISTRICT_ID, LatLng(40.210365,-8.410801))
        put(EVORA_DISTRICT_ID, LatLng(38.575314,-7.914955))
        put(FARO_DISTRICT_ID, LatLng(37.027919,-7.931))
        put(GUARDA_DISTRICT_ID, LatLng(40.530029,-7.258975))
        put(LEIRIA_DISTRICT_ID, LatLng(39.754051,-8.806302))
        put(PORTALEGRE_DISTRICT_ID, LatLng(39.303520,-7.427676))
        put(SANTAREM_DISTRICT_ID, LatLng(39.240545,-8.691191))
        put(SETUBAL_DISTRICT_ID, LatLng(38.530450,-8.891137))
        put(VIANA_DO_CASTELO_DISTRICT_ID, LatLng(41.711952,-8.829042))
        put(VILA_REAL_DISTRICT_ID, LatLng(41.309041,-7.740832))
        put(VISEU_DISTRICT_ID, LatLng(40.665192,-7.912709))

        //ISLANDS
        put(MADEIRA_DISTRICT_ID, LatLng(32.670956,-16.919499))
        put(ACORES_DISTRICT_ID, LatLng(37.747438,-25.683761))

    }
}

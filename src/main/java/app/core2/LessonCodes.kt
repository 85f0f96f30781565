/*
 * Converts lesson identifiers to indexes and looks up a code string by level and title. The codes
 * sit in a shared mutable map that is filled with thirty entries, ten for each of three levels,
 * when the object is first used.
 */
package app.core2

import java.util.Locale

object LessonCodes {

    /**
     * Seven fixed strings map to indexes 0 to 6, and any other string returns i unchanged. For
     * example, ("2617", 9) gives 3 and ("1234", 5) gives 5.
     */
    fun codeToIndex(cls: String, i: Int): Int {
        return when (cls) {
            "2615" -> 1
            "2616" -> 2
            "2617" -> 3
            "2618" -> 4
            "2619" -> 5
            "2620" -> 6
            "2891" -> 0
            else -> i
        }
    }

    /**
     * Keys take the form "L<level>/<lowercase title>". The map is public and mutable, so callers
     * can add or overwrite entries.
     */
    val lessonCodes = mutableMapOf<String,String>()

    fun lookupCode(contentTitle: String, i: Int): String? {
        // Locale.ENGLISH keeps the lowercasing independent of the device locale.
        val contentLow = contentTitle.lowercase(Locale.ENGLISH)
        val key = "L$i/$contentLow"
        // Trimming acts on the whole key. For example, ("My Pet ", 1) finds "L1/my pet", but a
        // leading space stays after the slash and misses. An unknown key returns null.
        val trim = key.trim()
        return lessonCodes[trim]
    }

    init {
        //L1 ----------------------------
        lessonCodes["L1/hello"] = "L1U0079B4301-F197-"
        lessonCodes["L1/my class"] = "L1U16A306492-A552-"
        lessonCodes["L1/my clothes"] = "L1U213C2075C-891C-"
        lessonCodes["L1/my colours"] = "L1U3924F2866-75F4-"
        lessonCodes["L1/my family"] = "L1U4EA3B6021-AECB-"
        lessonCodes["L1/my food"] = "L1U50448BD72-5224-"
        lessonCodes["L1/my numbers"] = "L1U6E120D670-8FA5-"
        lessonCodes["L1/my park"] = "L1U74613AD7C-ABB4-"
        lessonCodes["L1/my pet"] = "L1U8F25F7F03-1B68-"
        lessonCodes["L1/my toys"] = "L1U9D5B27032-0CE3-"

        //L2 ----------------------------
        lessonCodes["L2/hello"] = "L2U0B6C5E650-0A9B-"
        lessonCodes["L2/my school"] = "L2U18CBE5ED9-BFAD-"
        lessonCodes["L2/my body"] = "L2U222FAFC1C-14A4-"
        lessonCodes["L2/my room"] = "L2U31F9F1696-0D5D-"
        lessonCodes["L2/in the jungle"] = "L2U410B1B077-216E-"
        lessonCodes["L2/fruit and vegetables"] = "L2U52F00ECA9-8B09-"
        lessonCodes["L2/my town"] = "L2U6858F25ED-408D-"
        lessonCodes["L2/jobs"] = "L2U75EEEF03F-E0D2-"
        lessonCodes["L2/the weather"] = "L2U8B2A03428-9B5C-"
        lessonCodes["L2/in the countryside"] = "L2U90C9E1CFC-7C48-"

        //L3 ----------------------------
        lessonCodes["L3/hello"] = "L3U07656F813-6699-"
        lessonCodes["L3/my classroom"] = "L3U1020847D0-04B5-"
        lessonCodes["L3/my family"] = "L3U2363A1E2E-91C4-"
        lessonCodes["L3/my face"] = "L3U304D53D3F-14FD-"
        lessonCodes["L3/my toys"] = "L3U4A0F92E28-1BC9-"
        lessonCodes["L3/my house"] = "L3U580D19D9B-0CC8-"
        lessonCodes["L3/on the farm"] = "L3U6F4837834-C85A-"
        lessonCodes["L3/i am hungry!"] = "L3U7D20D6521-F2FB-"
        lessonCodes["L3/all aboard!"] = "L3U8D427E74D-D0BD-"
        lessonCodes["L3/party clothes"] = "L3U90D9E4790-B9B5-"
    }



    /** codeToIndex under the name a caller uses. */
    fun parseCode(cls: String, i: Int): Int = codeToIndex(cls, i)
}

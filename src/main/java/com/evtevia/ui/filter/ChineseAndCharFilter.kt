/*
 * An InputFilter keeps an inserted chunk only when it is wholly CJK ideographs or wholly Latin
 * letters, spaces and slashes; a mixed chunk returns empty and is dropped whole.
 */
package com.evtevia.ui.filter

import android.text.InputFilter
import android.text.Spanned

/**
 * @功能：只允许输入中文或者字母
 */
class ChineseAndCharFilter: InputFilter {

    override fun filter(charSequence: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val string = charSequence.toString()
        return if (string.matches("[\u4E00-\u9FA5]+".toRegex()) || string.matches("[a-zA-Z /]+".toRegex())){
            null
        } else {
            ""
        }
    }

}

/*
 * Defines ten languages as nested interfaces. Each companion object supplies a display name read
 * from string resources, a numeric language id and the id of a checkbox view. Callers read these
 * without creating an instance, e.g. LanguageEnum.HINDI.languageId gives 1. The ids run from 0 for
 * ENGLISH to 9 for MALAYALAM in declaration order, so code that maps ids back to languages depends
 * on them staying unique.
 */
package com.selrario.app.interfaces

import android.content.Context
import com.selrario.app.R

class LanguageEnum {
    interface ENGLISH {
        companion object {
            /**
             * Needs a Context because the string is resolved against the app's current resources
             * and locale, so the name shown follows the device language.
             */
            fun getName(context: Context): String = context.getString(R.string.english)
            /**
             * A getter with a constant body, so every read returns 0 and nothing is stored.
             */
            val languageId: Int
                get() = 0

            /**
             * Unlike the other languages, this is a stored field initialized once, but it always
             * holds the same resource id, so reads behave the same as a getter.
             */
            val viewId: Int = R.id.checkBoxEnglish
        }
    }

    interface HINDI {
        companion object {
            fun getName(context: Context): String = context.getString(R.string.hindi)
            val languageId: Int
                get() = 1

            val viewId: Int
                get() = R.id.checkboxHindi
        }
    }

    interface SPANISH {
        companion object {
            fun getName(context: Context): String = context.getString(R.string.spanish)
            val languageId: Int
                get() = 2

            val viewId: Int
                get() = R.id.checkBoxSpanish
        }
    }

    interface TAMIL {
        companion object {
            fun getName(context: Context): String = context.getString(R.string.tamil)
            val languageId: Int
                get() = 3

            val viewId: Int
                get() = R.id.checkBoxTamil
        }
    }

    interface KANNADA {
        companion object {
            fun getName(context: Context): String = context.getString(R.string.kannada)
            val languageId: Int
                get() = 4

            val viewId: Int
                get() = R.id.checkBoxKannada
        }
    }

    interface TELUGU {
        companion object {
            fun getName(context: Context): String = context.getString(R.string.telugu)
            val languageId: Int
                get() = 5

            val viewId: Int
                get() = R.id.checkBoxTelugu
        }
    }

    interface MARATHI {
        companion object {
            fun getName(context: Context): String = context.getString(R.string.marathi)
            val languageId: Int
                get() = 6

            val viewId: Int
                get() = R.id.checkBoxMarathi
        }
    }

    interface BENGALI {
        companion object {
            fun getName(context: Context): String = context.getString(R.string.bengali)
            val languageId: Int
                get() = 7

            val viewId: Int
                get() = R.id.checkBoxBengali
        }
    }

    /**
     * The string resource and view id are spelled differently here, so renaming one does not
     * rename the other.
     */
    interface GUJARATHI {
        companion object {
            fun getName(context: Context): String = context.getString(R.string.gujarati)
            val languageId: Int
                get() = 8

            val viewId: Int
                get() = R.id.checkBoxGujarathi
        }
    }

    interface MALAYALAM {
        companion object {
            fun getName(context: Context): String = context.getString(R.string.malayalam)
            val languageId: Int
                get() = 9

            val viewId: Int
                get() = R.id.checkBoxMalayalam
        }
    }
}

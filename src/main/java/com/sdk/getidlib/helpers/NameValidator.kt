/*
 * Accepts names made only of letters, hyphens, spaces and dots.
 */
package com.sdk.getidlib.helpers

object NameValidator {
    /**
     * A separator may not start or end the name or appear twice in a row, as in "Anne--Marie",
     * though mixed pairs such as ". " pass; an empty name returns true.
     */
    fun isValidName(name: String): Boolean {
        val specialCharactersList = listOf<Char>('-', ' ', '.')
        specialCharactersList.forEach {
            val case = it.toString()
            if (name.startsWith(case) || name.endsWith(case) || name.contains(case + case))
                return false
        }
        name.forEach {
            if (!(it.isLetter() || it in specialCharactersList))
                return false
        }
        return true
    }
}

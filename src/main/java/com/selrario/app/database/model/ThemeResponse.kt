/*
 * Carries a list of themes and their tag responses; both lateinit lists must be assigned before
 * they are read.
 */
package com.selrario.app.database.model

class ThemeResponse {
    lateinit var themes:List<Theme>
    lateinit var tagsPerTheme:List<TagResponse>
}

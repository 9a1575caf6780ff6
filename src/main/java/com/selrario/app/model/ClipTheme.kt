/*
 * Holds a clip theme's id and name as two mutable strings set by its only constructor.
 */
package com.selrario.app.model

class ClipTheme {

    var _id:String
    var name:String

    constructor(id:String, name:String){
        _id = id
        this.name = name
    }
}

/*
 * Subclasses FileProvider unchanged, giving the app its own provider class.
 */
package com.selrario.app.audiorecorder;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}

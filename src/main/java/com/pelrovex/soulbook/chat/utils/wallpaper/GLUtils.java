/*
 * Reads the GPU's maximum texture edge in pixels. It briefly creates an EGL display connection, a
 * context and a small pbuffer surface, queries GL_MAX_TEXTURE_SIZE, and tears them all down again.
 * Every call repeats this whole setup.
 */
package com.pelrovex.soulbook.chat.utils.wallpaper;

import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class GLUtils {

    public static int getMaxTextureSize() {
        int[] version = new int[2];
        int[] configAttr = {12325, 0, 12326, 0, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12344};
        int[] contextAttr = {12440, 2, 12344};
        int[] surfaceAttr = {12375, 100, 12374, 100, 12344};

        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, version);

        int[] numberConfigs = new int[1];
        // This first call passes no array and only counts the matching configs. The second call
        // fills an array of that size, and the first match is used.
        egl.eglChooseConfig(display, configAttr, null, 0, numberConfigs);

        EGLConfig[] configs = new EGLConfig[numberConfigs[0]];
        egl.eglChooseConfig(display, configAttr, configs, numberConfigs[0], numberConfigs);
        EGLConfig config = configs[0];

        EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttr);
        EGLSurface surface = egl.eglCreatePbufferSurface(display, config, surfaceAttr);
        // The context must be current on this thread for glGetIntegerv to have a context to read
        // the limit from.
        egl.eglMakeCurrent(display, surface, surface, context);

        int[] maxSize = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        // The surface and context are destroyed before the display is terminated.
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);

        return maxSize[0];
    }
}

// Part of the stand-in for the app's modified Matisse picker (com.zhihu.matisse, not served): the image
// engine a selection names. The stand-in's picker is the system's, which draws its own thumbnails.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}

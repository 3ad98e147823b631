/*
 * Subclasses FileProvider with no changes, so the app has its own provider class.
 */
package com.daltaza.fkb.saas.android.helper;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

}

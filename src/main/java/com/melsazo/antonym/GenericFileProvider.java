/*
 * Declares a FileProvider subclass with no added behavior, used to share app files through content
 * URIs.
 */
package com.melsazo.antonym;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}

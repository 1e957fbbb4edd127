/*
 * An empty FileProvider subclass; all file-sharing behaviour comes from FileProvider.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.support.v4.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}

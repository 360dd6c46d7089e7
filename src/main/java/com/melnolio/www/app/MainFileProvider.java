/*
 * Empty FileProvider subclass; all file sharing behaviour comes from the AndroidX base class.
 */
package com.melnolio.www.app;

import androidx.core.content.FileProvider;

public class MainFileProvider extends FileProvider {
}

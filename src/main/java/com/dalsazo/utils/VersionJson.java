package com.dalsazo.utils;

import java.io.Serializable;

/**
 * The app's version-check answer as TaskSuccessInfo holds it. The version check is not made in
 * this version of the app (SplashActivity.getVersionFromService is empty), so nothing reads its
 * fields and it holds none.
 */
public class VersionJson implements Serializable {
}

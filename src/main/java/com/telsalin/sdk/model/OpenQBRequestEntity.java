/*
 * Adds a downloadTag field, preset to "2", to what GameConfig carries.
 */
package com.telsalin.sdk.model;

import app.ui.GameConfig;

/**
 * Describe:打开APP的参数
 */

public class OpenQBRequestEntity extends GameConfig {

    public String downloadTag  = "2";
}

/*
 * Concrete shayari screen; all of its behaviour comes unchanged from BaseShayariActivity.
 */
package com.dorraro.love.shayariapp.sms.hindi.shayari;

import com.dorraro.BaseShayariActivity;

public class ShayariActivity extends BaseShayariActivity {

}

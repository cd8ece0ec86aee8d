package com.peltatix.hongru.bean;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * A member card in the cloud class "ActivationCode", read through cardid and password.
 */
@AVClassName("ActivationCode")
public class ActivationCode extends AVObject {

}

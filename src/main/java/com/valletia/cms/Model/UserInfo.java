package com.valletia.cms.Model;

/**
 * Gson model of the user stored under "userInfo". Nothing reads a member of it yet.
 */
public class UserInfo {
}

/*
 * Mock user with fixed id 10001, name and app token, serialized by MockService for test responses.
 */
package com.evbetec.maisha.mockdata;

import com.evbetec.maisha.model.entity.UserInfo;

public class MockUserInfo extends MockService<UserInfo> {
    @Override
    protected UserInfo initResultJsonData() {
        UserInfo userInfo = new UserInfo();
        userInfo.setId(10001);
        userInfo.setName("zhang");
        userInfo.setAppToken("FEDDFDFDSDSFEFSEF");

        return userInfo;
    }
}

/*
 * Jackson reads the user through two levels of nesting: the JSON "updateUser" object holds a
 * "user" object, mapped by the inner UserResponse.
 */
package com.garvonix.network.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.model.User;

public class UpdateUserResponse {

    public static class UserResponse {

        @JsonProperty("user")
        public User user;

    }

    @JsonProperty("updateUser")
    public UserResponse updateUser;

}

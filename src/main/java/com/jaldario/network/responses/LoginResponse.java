package com.jaldario.network.responses;

/**
 * Answer to the driver authorization; the session travels in the Set-Cookie header.
 */
public class LoginResponse extends BaseResponse {
}

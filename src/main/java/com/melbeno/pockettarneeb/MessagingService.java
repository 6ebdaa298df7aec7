package com.melbeno.pockettarneeb;

/**
 * Holds the push (FCM) token once the launcher has received it; null until then. The launcher
 * hands it on as the "FCMT" header of profile requests.
 */
public class MessagingService {

    public static String token;
}

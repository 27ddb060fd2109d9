package oicq.wlogin_sdk.request;

/**
 * Stand-in for the QQ wtlogin SDK's Ticket: a signature (ST) that WtloginHelper issued for an
 * account, read with GetLocalTicket.
 */
public class Ticket {

    public byte[] _sig;

    Ticket(byte[] sig) {
        this._sig = sig;
    }
}

/*
 * Encodes and decodes a Legato credential as an XDR enum subtype followed by a body that depends
 * on the subtype: nothing for a nonce login, user, password and domain strings for a login, and an
 * int for a short login. Any other subtype fails in both directions.
 */
package COM.ralvarex.rpc;

import java.io.IOException;

class AuthLgtoCred implements XDRCodable {
    int subtype;
    String user;
    String password;
    String domain;
    int nickname;

    public AuthLgtoCred() {
        // -1 matches no subtype, so encoding a credential built this way fails; decode overwrites
        // it.
        subtype = -1;
    }

    public AuthLgtoCred(int subtype) {
        this.subtype = subtype;
    }

    public AuthLgtoCred(String user, String password, String domain) {
        this.subtype = AuthLgto.ANN_LOGIN;
        this.user = user;
        this.password = password;
	// A null domain is sent as the empty string, because encode always writes the domain string.
	this.domain = (domain == null)? "" : domain;
    }

    public boolean encode(XDR xdrs) throws IOException {
        boolean result = xdrs.xdr_enum(subtype);
        if (result) {
            switch(subtype) {
            case AuthLgto.ANN_LOGIN_NONCE:
                break;
            case AuthLgto.ANN_LOGIN:
                result = xdrs.xdr_string(user) && 
                    xdrs.xdr_string(password) &&
                    xdrs.xdr_string(domain);
		break;
            case AuthLgto.ANN_SLOGIN:
                result = xdrs.xdr_int(nickname);
		break;
            default:
                result = false;
            }
        }
	return result;
    }

    public boolean decode(XDR xdrs) throws IOException {
        subtype = xdrs.xdr_enum();
        boolean result = xdrs.getSuccess();
        if (result) {
            switch(subtype) {
            case AuthLgto.ANN_LOGIN_NONCE:
                break;
            case AuthLgto.ANN_LOGIN:
                // Starts false, so the result turns true only after all three strings decode.
                result = false;
                user = xdrs.xdr_string();
                if (xdrs.getSuccess()) {
                    password = xdrs.xdr_string();
                    if (xdrs.getSuccess()) {
                        domain = xdrs.xdr_string();
                        result = xdrs.getSuccess();
                    }
                }
		break;
            case AuthLgto.ANN_SLOGIN:
                nickname = xdrs.xdr_int();
                result = xdrs.getSuccess();
		break;
            default:
                result = false;
            }
        }
	return result;
    }
}

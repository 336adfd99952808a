/*
 * Parses a JSON token description into a PaymentToken. It reads id and type as optional strings
 * and created, livemode, used and card as required fields, so a missing required field throws
 * JSONException.
 */
package app.network;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import parsing.JsonFields;
import parsing.TokenTypes;
import payment.PaymentCard;
import payment.PaymentToken;

public abstract class TokenParser {
    public static PaymentToken parse(String json) throws JSONException {
        JSONObject jTokenDetail = new JSONObject(json);

        String      id       = JsonFields.optString(jTokenDetail, "id");
        Long        created  = jTokenDetail.getLong("created");
        Boolean     live     = jTokenDetail.getBoolean("livemode");
        String      type     = TokenTypes.normalize(JsonFields.optString(jTokenDetail, "type"));
        Boolean     used     = jTokenDetail.getBoolean("used");
        PaymentCard card     = CardParser.parse(jTokenDetail.getJSONObject("card"));
        // created holds seconds since the epoch and is scaled to milliseconds for Date; for
        // example, 60 becomes 60000 ms.
        Date        dtCreate = new Date(created * 1000);

        PaymentToken token = new PaymentToken(id, live, dtCreate, used, card, type);
        return token;
    }
}

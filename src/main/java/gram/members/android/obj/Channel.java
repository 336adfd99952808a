/*
 * Holds one channel record that fiilFromJSON fills from a server JSON object and that passes
 * between Android components as a Parcel. Parsing runs in two stages. The first try block reads
 * the ids, counts, texts and the tag; on a JSONException it logs and returns before the second
 * stage. The second stage reads the tgAccessHash, tgPicSecret, tgPicVolume_Id and image values,
 * which may arrive as numbers or strings. writeToParcel and the Channel(Parcel) constructor must
 * list the fields in the same order, because a Parcel stores values without names; channelInfo is
 * not parcelled, so a rebuilt copy holds "".
 */
package gram.members.android.obj;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelTag;
import unnamed.ErrorLogger;

public class Channel implements Parcelable {


    /**
     * The raw Creator that Android looks up by the name CREATOR to rebuild instances through
     * ChannelCreator.
     */
    public static final Creator     CREATOR     = new ChannelCreator();
    /**
     * Starts as "" and is neither parsed nor parcelled here, so only callers change it.
     */
    public              String      channelInfo = "";
    public              int         id;
    public              String      username;
    public              int         categoryId;
    public              String      title;
    public              String      about;
    public              int         tgChannelId;
    public              int         tgPicDc_Id;
    public              int         tgPicLocal_Id;
    public              int         memberCount;
    public              String      date;
    public              int         leftCount;
    public              int         remainCount;
    public              int         joinCount;
    public              int         requestCount;
    public              String      status;
    public              String      phonenumber;
    public              String      tgAccessHash;
    public              String      tgPicVolume_Id;
    public              String      reason;
    public              String      tgPicSecret;
    public              String      Image_URL;
    /**
     * Never set by fiilFromJSON; it only travels through writeToParcel and the Parcel constructor.
     */
    public              String      chatObject;
    public              String      finishDate;
    public              int         reasonState;
    /**
     * Set from the JSON "tag" key or read back from a Parcel; fiilFromJSON stores RALRIRA when the
     * key is absent, empty or "null".
     */
    public              ChannelTag  tag;

    public Channel() {

    }


    /**
     * Copies values from jsonObject into this object without clearing anything first, so on
     * failure the fields already set keep their new values and the rest keep their old ones.
     * Counts such as leftCount are read with getString and parsed by Integer.valueOf, so "12" and
     * 12 both give 12. A non-numeric text throws NumberFormatException, which is not caught and
     * leaves the method.
     */
    public void fiilFromJSON(JSONObject jsonObject) {
        try {

            // Every key read here is required: the first absent or mistyped one raises
            // JSONException and stops the first stage at that key.
            setId(jsonObject.getInt("Id"));
            setUsername(jsonObject.getString("username"));
            setDate(jsonObject.getString("date"));
            setCategoryId(jsonObject.getInt("categoryId"));
            setTitle(jsonObject.getString("title"));
            setAbout(jsonObject.getString("about"));
            setLeftCount(Integer.valueOf(jsonObject.getString("leftCount")));
            setRemainCount(Integer.valueOf(jsonObject.getString("remainCount")));
            setJoinCount(Integer.valueOf(jsonObject.getString("joinCount")));
            setRequestCount(Integer.valueOf(jsonObject.getString("requestCount")));
            setStatus(jsonObject.getString("status"));
            setPhonenumber(jsonObject.getString("phonenumber"));
            setTgChannelId(jsonObject.getInt("tgChannelId"));
            setTgPicDc_Id(Integer.valueOf(jsonObject.getString("tgPicDc_Id")));
            setTgPicLocal_Id(Integer.valueOf(jsonObject.getString("tgPicLocal_Id")));
            setMemberCount(jsonObject.getInt("memberCount"));
            setReasonState(jsonObject.getInt("reasonState"));

        //for protect of NULL
            String reason = jsonObject.has("reason") ? jsonObject.getString("reason") : "";

            // A JSON null reaches here as the text "null" because getString converts it, so it is
            // stored as "", the same as a missing key.
            if (!reason.equals("null"))
                setReason(reason);
            else
                setReason("");


        //for protect of NULL
            String tag = jsonObject.has("tag") ? jsonObject.getString("tag") : "";

            // The tag name is upper-cased before matching, so a lowercase name matches its
            // ChannelTag constant. A name with no constant makes valueOf throw
            // IllegalArgumentException, which escapes this method. A missing, empty or "null" tag
            // falls back to RALRIRA.
            if (tag != null && !tag.isEmpty() && !tag.equals("null")) {
                this.tag = ChannelTag.valueOf(tag.toUpperCase());
            } else {
                this.tag = ChannelTag.RALRIRA/*default value*/;
            }


        //for protect of NULL
            String finishDate = jsonObject.has("finishDate") ? jsonObject.getString("finishDate") : "";

            // Same rule as for reason: a missing key or a JSON null ends up as "".
            if (!finishDate.equals("null"))
                setFinishDate(finishDate);
            else
                setFinishDate("");


        } catch (JSONException e) {
            // Returning here skips the second stage, so tgAccessHash, tgPicSecret, tgPicVolume_Id
            // and Image_URL keep their previous values.
            ErrorLogger.logError(e);
            return;
        }

        // Any failure in this stage is recorded in Crashlytics and not rethrown; values assigned
        // before the failing key stay set.
        try {
            // get returns the parsed value. An Integer or Long becomes its decimal text (42 gives
            // "42"), and any other type goes through getString. A missing key throws and ends the
            // stage.
            Object temp = jsonObject.get("tgAccessHash");
            if (temp instanceof Integer || temp instanceof Long)
                setTgAccessHash(String.valueOf(temp));
            else
                setTgAccessHash(jsonObject.getString("tgAccessHash"));

            temp = jsonObject.get("tgPicSecret");
            if (temp instanceof Integer || temp instanceof Long)
                setTgPicSecret(String.valueOf(temp));
            else
                setTgPicSecret(jsonObject.getString("tgPicSecret"));

            temp = jsonObject.get("tgPicVolume_Id");
            if (temp instanceof Integer || temp instanceof Long)
                setTgPicVolume_Id(String.valueOf(temp));
            else
                setTgPicVolume_Id(jsonObject.getString("tgPicVolume_Id"));

            // A missing or empty "image" key gives ""; otherwise the text is stored unchanged.
            String image = jsonObject.has("image") ? jsonObject.getString("image") : "";
            if (TextUtils.isEmpty(image))
                setImage_URL("");
            else
                setImage_URL(image);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Replaces each double or single quote with the word normal, so Tom's "x" becomes Tomnormals
     * normalxnormal. The field itself keeps the quotes, and a null field returns null.
     */
    public String getAbout() {
        if (about != null) {
            return about.replace("\"", "normal").replace("'", "normal");
        }
        return about;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getDate() {
        return date;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public int getId() {
        return id;
    }

    public String getImage_URL() {
        return Image_URL;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getReason() {
        return reason;
    }

    public int getReasonState() {
        return reasonState;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public String getStatus() {
        return status;
    }

    public String getTgAccessHash() {
        return tgAccessHash;
    }

    public int getTgChannelId() {
        return tgChannelId;
    }

    public int getTgPicDc_Id() {
        return tgPicDc_Id;
    }

    public int getTgPicLocal_Id() {
        return tgPicLocal_Id;
    }

    public String getTgPicSecret() {
        return tgPicSecret;
    }

    public String getTgPicVolume_Id() {
        return tgPicVolume_Id;
    }

    /**
     * Applies the same quote replacement as getAbout to title on every call, leaving the stored
     * field unchanged.
     */
    public String getTitle() {
        if (title != null)
            return title.replace("\"", "normal").replace("'", "normal");
        return title;
    }

    public String getUsername() {
        return username;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_URL(String image_URL) {
        Image_URL = image_URL;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonState(int reasonState) {
        this.reasonState = reasonState;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTgAccessHash(String tgAccessHash) {
        this.tgAccessHash = tgAccessHash;
    }

    public void setTgChannelId(int tgChannelId) {
        this.tgChannelId = tgChannelId;
    }

    public void setTgPicDc_Id(int tgPicDc_Id) {
        this.tgPicDc_Id = tgPicDc_Id;
    }

    public void setTgPicLocal_Id(int tgPicLocal_Id) {
        this.tgPicLocal_Id = tgPicLocal_Id;
    }

    public void setTgPicSecret(String tgPicSecret) {
        this.tgPicSecret = tgPicSecret;
    }

    public void setTgPicVolume_Id(String tgPicVolume_Id) {
        this.tgPicVolume_Id = tgPicVolume_Id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them, so a new field must go at
     * the same position in both.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.username);
        parcel.writeInt(this.categoryId);
        parcel.writeString(this.title);
        parcel.writeString(this.about);
        parcel.writeInt(this.tgChannelId);
        parcel.writeInt(this.tgPicDc_Id);
        parcel.writeInt(this.tgPicLocal_Id);
        parcel.writeInt(this.memberCount);
        parcel.writeString(this.date);
        parcel.writeInt(this.leftCount);
        parcel.writeInt(this.remainCount);
        parcel.writeInt(this.joinCount);
        parcel.writeInt(this.requestCount);
        parcel.writeString(this.status);
        parcel.writeString(this.phonenumber);
        parcel.writeInt(this.reasonState);
        parcel.writeString(this.reason);
        parcel.writeString(this.finishDate);
        // Writes the tag as its toString text, which the reader upper-cases and passes to
        // ChannelTag.valueOf.
        if (tag != null && !tag.equals("null")) {
            parcel.writeString(tag.toString());
        } else {
            // A null tag is written as RALRIRA so the reader gets a name to upper-case rather
            // than null.
            parcel.writeString(ChannelTag.RALRIRA.toString()/*default value*/);
        }
        // These five strings are written inside a try block; if an exception occurs it is recorded
        // in Crashlytics and the strings after it are not written.
        try {
            parcel.writeString(tgAccessHash);
            parcel.writeString(tgPicVolume_Id);
            parcel.writeString(tgPicSecret);
            parcel.writeString(Image_URL);
            parcel.writeString(chatObject);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; any mismatch would shift every
     * later value into the wrong field.
     */
    public Channel(Parcel parcel) {
        id = parcel.readInt();
        username = parcel.readString();
        categoryId = parcel.readInt();
        title = parcel.readString();
        about = parcel.readString();
        tgChannelId = parcel.readInt();
        tgPicDc_Id = parcel.readInt();
        tgPicLocal_Id = parcel.readInt();
        memberCount = parcel.readInt();
        date = parcel.readString();
        leftCount = parcel.readInt();
        remainCount = parcel.readInt();
        joinCount = parcel.readInt();
        requestCount = parcel.readInt();
        status = parcel.readString();
        phonenumber = parcel.readString();
        reasonState = parcel.readInt();
        reason = parcel.readString();
        finishDate = parcel.readString();
        // Upper-cases the written tag name and resolves it with valueOf; a name with no matching
        // constant throws IllegalArgumentException out of the constructor.
        tag = ChannelTag.valueOf(parcel.readString().toUpperCase());
        // Read failures here are recorded in Crashlytics rather than thrown, and fields after the
        // failing read stay null.
        try {
            tgAccessHash = parcel.readString();
            tgPicVolume_Id = parcel.readString();
            tgPicSecret = parcel.readString();
            Image_URL = parcel.readString();
            chatObject = parcel.readString();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel holds no file descriptors.
        return 0;
    }


    /**
     * Builds Channel objects from a Parcel and sized arrays for Android's Parcelable machinery.
     */
    public static class ChannelCreator implements Creator {
        @Override
        public Channel createFromParcel(Parcel parcel) {
            return new Channel(parcel);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    }
}

/*
 * Holds one card entry with an id, name, position and cover URL. fromJson builds it from a JSON
 * object, filling defaults for missing keys, and it can be passed through a Parcel.
 */
package cn.dradaria.neostore.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GameCardVo implements Parcelable {

    public String cardId;
    public String cardName;
    public int cardPosition;
    public String cardCoverUrl;
    
    /**
     * Missing keys become "" for the strings and -1 for cardPosition, so the fields are not null
     * when keys are simply absent.
     */
    public static GameCardVo fromJson(JSONObject jo){
    	GameCardVo vo = new GameCardVo();
    	vo.cardId = jo.optString("CardId","");
    	vo.cardName = jo.optString("CardName","");
    	vo.cardPosition = jo.optInt("CardPosition",-1);
    	vo.cardCoverUrl= jo.optString("CardCoverUrl","");
    	return vo;
    	
    }
    
    @Override
    public String toString() {
        return "GameCardVo{" +
                "CardId='" + cardId + '\'' +
                ", CardName='" + cardName + '\'' +
                ", CardPosition=" + cardPosition +
                ", CardCoverUrl='" + cardCoverUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: String, String,
        // int, String.
        dest.writeString(this.cardId);
        dest.writeString(this.cardName);
        dest.writeInt(this.cardPosition);
        dest.writeString(this.cardCoverUrl);
    }

    public GameCardVo() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them; any change there must be made here too.
     */
    public GameCardVo(Parcel in) {
        this.cardId = in.readString();
        this.cardName = in.readString();
        this.cardPosition = in.readInt();
        this.cardCoverUrl = in.readString();
    }

    public static final Creator<GameCardVo> CREATOR = new Creator<GameCardVo>() {
        @Override
        public GameCardVo createFromParcel(Parcel source) {
            return new GameCardVo(source);
        }

        @Override
        public GameCardVo[] newArray(int size) {
            return new GameCardVo[size];
        }
    };
}

package island.params;

import android.os.Parcel;

import com.mivorio.zentenix.bean.DIParams;

/**
 * Copies DIParams field by field through its own Parcel form.
 */
public class DIParamsCopier {
    public static DIParams copy(DIParams params) {
        Parcel parcel = Parcel.obtain();
        try {
            params.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return new DIParams(parcel);
        } finally {
            parcel.recycle();
        }
    }
}

/*
 * Checks that an Address survives a Parcel round trip. It writes the address, rewinds, rebuilds it
 * through CREATOR, writes the copy and compares both byte arrays. A field that is written but not
 * read back, or read in another order, shows up as a difference.
 */
package com.welvano.domain;

import static org.junit.Assert.assertArrayEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Test
    public void comesBackWholeThroughAParcel() {
        Address address = new Address();
        address.setName("张三");
        address.setProvince("广东省");
        address.setCity("深圳市");
        address.setDistrict("南山区");
        address.setStreet("科技路");
        address.setDetail("3单元502室");
        address.setPostalCode("518000");
        address.setPhone("15500000000");
        Parcel first = Parcel.obtain();
        address.writeToParcel(first, 0);
        first.setDataPosition(0);
        Address back = (Address) Address.CREATOR.createFromParcel(first);
        Parcel again = Parcel.obtain();
        back.writeToParcel(again, 0);
        assertArrayEquals(first.marshall(), again.marshall());
    }
}

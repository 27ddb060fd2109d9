package com.tencent.album.business.homeshare.ui;

import com.tencent.album.AppTest;
import org.junit.Test;

public class Explore7Test extends AppTest {
    @Test
    public void explore() throws Exception {
        signInNew("13800000001");
        System.out.println("A " + phone.describe());
        phone.tap("createcluster");
        System.out.println("B " + phone.describe());
        phone.tap("withoutBaby");
        System.out.println("C " + phone.describe());
        phone.type("createClusterName", "王家");
        phone.tap("createok").pump(1500);
        System.out.println("D " + phone.describe() + " toast=" + phone.toast());
        phone.pump(2000);
        System.out.println("E " + phone.describe());
    }
}

/*
 * Exercises data classes against the server that ServerRule starts for each test. The tests read
 * an account, update one and read it back, post feedback and a repair order, and check the failure
 * when the server is gone. Reads go through ImplementFactory instances and AADataControls.flush
 * before getData.
 */
package cn.torderix.mobile.shenbao.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.http.FeedBackHttp;
import cn.torderix.mobile.shenbao.data.http.RepairOrdersHttp;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.AccountBean;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    private MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * setUsername returns the Account, so the call chains; flush runs before getData is read.
     */
    private AccountBean readAccount(String username) throws Exception {
        Account account = ImplementFactory.getInstance(Account.class, app()).setUsername(username);
        AADataControls.flush(account);
        return (AccountBean) account.getData();
    }

    @Test
    public void accountComesFromTheServer() throws Exception {
        AccountBean bean = readAccount("zhangsan");
        // Expected values are those the server returns for zhangsan.
        assertEquals("张三", bean.getName());
        assertEquals("13800000001", bean.getPhoneNum());
        assertEquals("110100", bean.getAddress());
    }

    @Test
    public void accountUpdateIsReadBack() throws Exception {
        AccountUpdate update = ImplementFactory.getInstance(AccountUpdate.class, app());
        update.setUsername("lisi").setName("李四新").setSex("女").setPhoneNum("13800000009").setAddress("310100")
                .setBirthday(0).setLicenseDate(0).setInspection(0);
        AADataControls.flush(update);
        // This test takes a result of 1 as the server accepting the update.
        assertEquals(1, update.getData().getResult());

        // Read back through an Account request, which is a separate object from the update.
        AccountBean bean = readAccount("lisi");
        assertEquals("李四新", bean.getName());
        assertEquals("女", bean.getSex());
        assertEquals("310100", bean.getAddress());
    }

    @Test
    public void feedbackAndRepairOrderBuiltWithTheirValuesReachTheServer() throws Exception {
        assertEquals(1, new FeedBackHttp("zhangsan", "13800000001", "好用").getData().getResult());
        // getStored lists what the server recorded under that name; entry 0 is the one just
        // posted, since each test starts a fresh server.
        assertEquals("zhangsan", rule.server.getStored("feedback").get(0).get("username").getAsString());
        assertEquals(1, new RepairOrdersHttp("zhangsan", "1001-1", "09:00").getData().getResult());
        assertEquals("zhangsan", rule.server.getStored("repairOrder").get(0).get("username").getAsString());
    }

    @Test
    public void serverDownEndsInException() {
        rule.server.stop();
        try {
            readAccount("zhangsan");
            // fail throws AssertionError, which is not an Exception, so the catch below does not
            // swallow it.
            fail("no server, no account");
        } catch (Exception expected) {
        }
    }
}

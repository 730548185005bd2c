/*
 * Checks that DoubleFlag.parseValue returns the Double for numeric text and null for text that is
 * not a number.
 */
package phenotype.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoubleFlagTest {

    @Test
    public void parseValueGivesTheDoubleOrNull() {
        DoubleFlag flag = new DoubleFlag(null, "rate", 1.0);
        assertEquals(2.5, flag.parseValue("2.5"));
        assertNull(flag.parseValue("deux"));
    }
}

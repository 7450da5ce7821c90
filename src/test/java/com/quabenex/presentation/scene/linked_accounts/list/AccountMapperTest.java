/*
 * Maps a group of linked accounts into the view model of the linked accounts list. The test links
 * a single Bodytech account, then checks that the list still offers three rows in a fixed order,
 * Google, Bodytech and Formula, with only Bodytech marked as linked and given its title and icon.
 */
package com.quabenex.presentation.scene.linked_accounts.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quabenex.R;
import com.quabenex.domain.model.UserAssociateType;
import com.quabenex.domain.model.UserAssociatedAccountsGroup;
import com.quabenex.domain.model.UserAssociationAccount;

import linkedaccounts.LinkedAccountsViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** Which accounts the linked-accounts list offers, and which it shows as linked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountMapperTest {

    @Test
    public void offersGoogleBodytechAndFormulaAndMarksTheLinkedOne() {
        // Only the type is set. The mapper matches linked accounts to rows by type.
        UserAssociationAccount bodytech = new UserAssociationAccount();
        bodytech.type = UserAssociateType.BODYTECH;
        UserAssociatedAccountsGroup group = new UserAssociatedAccountsGroup();
        group.accounts = Collections.singletonList(bodytech);

        // The Robolectric Application supplies the resources for titles. @Config replaces the
        // app's own Application, so none of its setup runs.
        LinkedAccountsViewModel model = new AccountMapper(RuntimeEnvironment.getApplication()).toViewModel(group);

        // Three rows, although only one account is linked: the rows that are not linked are still
        // offered.
        assertEquals(3, model.items.size());
        LinkedAccountItem google = (LinkedAccountItem) model.items.get(0);
        LinkedAccountItem linked = (LinkedAccountItem) model.items.get(1);
        LinkedAccountItem formula = (LinkedAccountItem) model.items.get(2);
        assertEquals(LinkedAccountType.GOOGLE, google.type);
        assertFalse(google.linked);
        assertEquals(LinkedAccountType.BODYTECH, linked.type);
        assertTrue(linked.linked);
        assertEquals("Bodytech", linked.title);
        // The composite drawable is used for the linked row's icon.
        assertEquals(R.drawable.img_bodytech_composite, linked.iconRes);
        assertEquals(LinkedAccountType.FORMULA, formula.type);
        assertFalse(formula.linked);
    }
}

/*
 * Builds the screen's row list from a user's associated-accounts group, and converts between the
 * domain association type and the screen's own account type. Each row gets a title from string
 * resources through the held Context, an icon drawable id, and a linked flag. Only GOOGLE,
 * BODYTECH and FORMULA have their own title, icon and mapping; any other type falls to the default
 * branch of each switch.
 */
package com.quabenex.presentation.scene.linked_accounts.list;

import android.content.Context;
import android.content.res.Resources;

import com.annimon.stream.Stream;
import com.quabenex.R;
import com.quabenex.domain.model.UserAssociateType;
import com.quabenex.domain.model.UserAssociatedAccountsGroup;
import com.quabenex.domain.model.UserAssociationAccount;

import linkedaccounts.LinkedAccountsViewModel;

public class AccountMapper {

    private final Context context;

    public AccountMapper(Context context) {
        this.context = context;
    }

    public LinkedAccountsViewModel toViewModel(UserAssociatedAccountsGroup group) {
        LinkedAccountsViewModel model = new LinkedAccountsViewModel();

        // For each kept type, the accounts are scanned from the start and findFirst keeps only the
        // first match; when none matches, orElse(null) passes null and createItem marks the row
        // not linked. Rows follow the declaration order of UserAssociateType, so reordering that
        // enum reorders the list. A new type that is not filtered out here shows up as a row with
        // the default title and icon and type NONE.
        model.items = Stream.of(UserAssociateType.values())
            .filter(type -> type != UserAssociateType.NONE
                        && type != UserAssociateType.FACEBOOK
                        && type != UserAssociateType.MY_FITNESS_PAL)
            .map(type -> createItem((UserAssociateType) type, (UserAssociationAccount) Stream.of(group.accounts)
                    .filter(account -> ((UserAssociationAccount) account).type == type)
                    .findFirst()
                    .orElse(null)))
            .toList();

        return model;
    }

    private LinkedAccountItem createItem(UserAssociateType type, UserAssociationAccount account) {
        LinkedAccountItem item = new LinkedAccountItem();
        item.title = title(type);
        item.iconRes = iconRes(type);
        item.linked = account != null;
        item.type = toLinkedAccountType(type);
        return item;
    }

    private int iconRes(UserAssociateType type) {
        switch (type) {
            case GOOGLE:
                return R.drawable.img_google;
            case BODYTECH:
                return R.drawable.img_bodytech_composite;
            case FORMULA:
                return R.drawable.img_formulahealthclub;
            default:
                return R.drawable.fylis_black;
        }
    }

    private String title(UserAssociateType type) {
        Resources resources = context.getResources();

        switch (type) {
            case GOOGLE:
                return resources.getString(R.string.google);
            case BODYTECH:
                return resources.getString(R.string.bodytech);
            case FORMULA:
                return resources.getString(R.string.formula);
            default:
                return "----";
        }

    }

    /**
     * Inverse of toLinkedAccountType for the three shared values; NONE and any other value map to
     * UserAssociateType.NONE.
     */
    UserAssociateType toUserAssociateType(LinkedAccountType type) {
        switch (type) {
            case GOOGLE:
                return UserAssociateType.GOOGLE;
            case BODYTECH:
                return UserAssociateType.BODYTECH;
            case FORMULA:
                return UserAssociateType.FORMULA;
            default:
                return UserAssociateType.NONE;
        }
    }

    LinkedAccountType toLinkedAccountType(UserAssociateType type) {
        switch (type) {
            case GOOGLE:
                return LinkedAccountType.GOOGLE;
            case BODYTECH:
                return LinkedAccountType.BODYTECH;
            case FORMULA:
                return LinkedAccountType.FORMULA;
            default:
                return LinkedAccountType.NONE;
        }
    }

}

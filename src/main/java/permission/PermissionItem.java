/*
 * Describes one permission row with chainable setters; PermissionAdapter shows its icon, title,
 * description and state and uses layoutRes as the view type.
 */
package permission;

import res.R;

/**
 * One row of the permission list: title, description, icon, whether it is granted, the row layout
 * and what a click does.
 */
public class PermissionItem {
    public String title;
    public int type;
    public String description;
    /**
     * Shown only when action is null; with an action, its isOpen decides the state.
     */
    public boolean open;
    public int iconRes;
    /**
     * Defaults to the standard row; another layout must hold the same view ids, though the
     * description view may be left out.
     */
    public int layoutRes = R.layout.item_permission;
    public PermissionAction action;

    public PermissionItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public PermissionItem setType(int type) {
        this.type = type;
        return this;
    }

    public PermissionItem setDescription(String description) {
        this.description = description;
        return this;
    }

    public PermissionItem setOpen(boolean open) {
        this.open = open;
        return this;
    }

    public PermissionItem setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public PermissionItem setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public PermissionItem setAction(PermissionAction action) {
        this.action = action;
        return this;
    }
}

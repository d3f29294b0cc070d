package permission;

/**
 * State and click of one permission row.
 */
public interface PermissionAction {
    boolean isOpen();

    void onClick();
}

package app.model2;

import com.quabenex.entity.BaseEntity;

/**
 * Common base of the app's models; it declares no members (the BaseEntity of the older code).
 */
public class ModelBase extends BaseEntity {
}

/*
 * Converts environments between their API, stored and domain forms, and maps each training day
 * through SessionStore. The environment's id alone decides its type. Ids other than 2 and 3 become
 * NONE, and NONE becomes 0, so NONE survives a round trip.
 */
package mapper;

import app.media.Environment2;
import app.media.TrainingDay;

import com.quabenex.data.net.model.EnvironmentApi;
import com.quabenex.data.net.model.InstallmentApi;
import com.quabenex.domain.model.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the training environments (gym is id 2, home id 3, as stored by the environment setting)
 * between the API model, the stored entity with its training days, and the domain Environment.
 */
public class ProviderUserRepo {
    private final SessionStore installmentMapper;

    public ProviderUserRepo(SessionStore installmentMapper) {
        this.installmentMapper = installmentMapper;
    }

    public int toId(Environment.Type type) {
        return type == Environment.Type.GYM ? 2 : type == Environment.Type.HOME ? 3 : 0;
    }

    public Environment.Type toType(int id) {
        return id == 2 ? Environment.Type.GYM : id == 3 ? Environment.Type.HOME : Environment.Type.NONE;
    }

    public Environment.Type getEnvironmentType(int id) {
        return toType(id);
    }

    public Environment2 toEntity(EnvironmentApi api) {
        Environment2 environment = new Environment2();
        environment.setId(api.id);
        environment.setName(api.name);
        // A null installment list leaves the entity with no training days.
        if (api.installmentList != null) {
            for (InstallmentApi installment : api.installmentList) environment.getInstallments().add(installmentMapper.toEntity(installment));
        }
        return environment;
    }

    public Environment toDomain(Environment2 entity) {
        // The type comes from the stored id, so a stored id of 5, for example, becomes NONE in the
        // domain.
        Environment environment = new Environment(toType(entity.getId()));
        environment.name = entity.getName();
        environment.installments = new ArrayList<>();
        // The training days keep their stored order, and each item must be a TrainingDay or the
        // cast throws.
        for (Object day : entity.getInstallments()) environment.installments.add(installmentMapper.toInstallment((TrainingDay) day));
        return environment;
    }

    /**
     * The list must not be null, because the for-each throws NullPointerException on null. Each
     * item must be an Environment2 or the cast throws.
     */
    public List<Environment> toDomainList(List entities) {
        List<Environment> environments = new ArrayList<>();
        for (Object entity : entities) environments.add(toDomain((Environment2) entity));
        return environments;
    }
}

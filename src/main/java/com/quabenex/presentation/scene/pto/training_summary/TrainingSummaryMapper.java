/*
 * Converts between summary screen requests, use case arguments and the TrainingSummaryModel that
 * the view shows. Requests carry a TrainingLocation, which is turned into an Environment.Type for
 * each argument object. The results that come back (an Environment, a gender and a flag) are
 * combined by toModel, with EnvironmentMapper and InstallmentMapper building the progress block
 * and its sessions. Strings for titles, labels and stream paths come from Context resources.
 */
package com.quabenex.presentation.scene.pto.training_summary;

import com.quabenex.R;
import usecase.ElapsedTimeUseCase;
import app.flow.EnvironmentTypeMatchUseCase;
import app.flow.EnvironmentTypeUseCase;
import app.flow.SeriesAmountUseCase;
import usecase.TrainingLocationUseCase;

import android.content.Context;

import com.quabenex.domain.model.Environment;
import com.quabenex.domain.model.Gender;
import com.quabenex.domain.model.Installment;

import java.util.List;

import stream.ListStreams;
import java.util.Optional;

class TrainingSummaryMapper {

    private final Context context;
    private final EnvironmentMapper environmentMapper;

    TrainingSummaryMapper(EnvironmentMapper environmentMapper, Context context) {
        this.environmentMapper = environmentMapper;
        this.context = context;
    }

    private Environment.Type toEnvironmentType(TrainingLocation location) {
        // Only GYM maps to the gym type; HOME and null both give HOME.
        return location == TrainingLocation.GYM ? Environment.Type.GYM : Environment.Type.HOME;
    }

    private TrainingSummaryModel.ProfileType profileType(Environment environment, Gender gender) {
        // A two-by-two choice: the environment picks gym or home, and the gender picks male or
        // female. Any gender other than MALE, null included, gives the female profile.
        if (environment.type == Environment.Type.GYM) {
           return gender == Gender.MALE ? TrainingSummaryModel.ProfileType.MALE_GYM : TrainingSummaryModel.ProfileType.FEMALE_GYM;
        } else {
            return gender == Gender.MALE ? TrainingSummaryModel.ProfileType.MALE_HOME : TrainingSummaryModel.ProfileType.FEMALE_HOME;
        }
    }

    private TrainingSummaryModel.TrainingAction[] actionsFor(Environment environment) {
        // Returns the shared static array itself, so every model of that type points to the same
        // array and a change to it shows in all of them.
        return environment.type == Environment.Type.GYM ? TrainingSummaryModel.gymItems : TrainingSummaryModel.homeItems;
    }

    private String titleFor(Environment environment) {
        // GYM and HOME each get their own title; any other type, null included, gets the fallback
        // title.
        if (environment.type == Environment.Type.GYM) {
            return context.getString(R.string.training_summary_gym_title);
        } else if (environment.type == Environment.Type.HOME) {
            return context.getString(R.string.training_summary_home_title);
        } else {
            return context.getString(R.string.training_summary_title_other);
        }
    }

    public EnvironmentTypeUseCase.EnvironmentTypeArgs environmentArgs(TrainingSummaryRequest request) {
        return new EnvironmentTypeUseCase.EnvironmentTypeArgs(toEnvironmentType(request.location));
    }

    public ElapsedTimeUseCase.ElapsedTimeArgs elapsedTimeArgs(ElapsedTime request) {
        return new ElapsedTimeUseCase.ElapsedTimeArgs(request.timeMillis);
    }

    public SeriesAmountUseCase.SeriesAmountArgs seriesArgs(DataWrapper request) {
        // The second argument is always false here, unlike seriesArgsWithFlag, which derives it
        // from the request.
        return new SeriesAmountUseCase.SeriesAmountArgs(toEnvironmentType(request.payload), false);
    }

    public EnvironmentTypeMatchUseCase.TypeMatchArgs typeMatchArgs(DataHolder request) {
        return new EnvironmentTypeMatchUseCase.TypeMatchArgs(toEnvironmentType(request.payload));
    }

    /**
     * The parameter order matches the Single.zip in the presenter's loadSummary: environment
     * first, then gender, then the setting flag.
     */
    public TrainingSummaryModel toModel(Environment environment, Gender gender, boolean checked) {
        TrainingSummaryModel model = new TrainingSummaryModel();

        model.progress = environmentMapper.toProgress(environment);
        model.items = actionsFor(environment);
        model.profile = profileType(environment, gender);
        model.switchChecked = checked;
        model.title = titleFor(environment);

        return model;
    }

    public SummaryFlags toFlags(Boolean isVisible, Boolean isEnabled, Boolean isAnimated) {
        // The presenter's startTraining zips the header, batch flush and join results into these
        // three arguments, in that order.
        return new SummaryFlags(isVisible, isEnabled, isAnimated);
    }

    public String streamUrl(Boolean isStrictSecure, boolean checked) {
        // The Boolean is unboxed, so a null isStrictSecure throws NullPointerException.
        // isStrictSecure picks one of two hosts and checked picks the high or low path resource;
        // the same path string fills both the folder and the file name before the .m3u8 ending.
        if (isStrictSecure) {
            if (checked) {
                return String.format("https://stream.example/%1$s/%1$s.m3u8", context.getString(R.string.stream_path_high));
            } else {
                return String.format("https://stream.example/%1$s/%1$s.m3u8", context.getString(R.string.stream_path_low));
            }
        } else {
            if (checked) {
                return String.format("https://cdn.example/%1$s/%1$s.m3u8", context.getString(R.string.stream_path_high));
            } else {
                return String.format("https://cdn.example/%1$s/%1$s.m3u8", context.getString(R.string.stream_path_low));
            }
        }
    }

    public TrainingLocationUseCase.TrainingLocationArgs trainingLocationArgs(TrainingSummaryRequest request) {
        return new TrainingLocationUseCase.TrainingLocationArgs(toEnvironmentType(request.location));
    }

    public SeriesAmountUseCase.SeriesAmountArgs seriesArgsWithFlag(TrainingSummaryRequest request) {
        // The flag is inverted: a request with flag true gives false, and a request with flag
        // false gives true.
        return new SeriesAmountUseCase.SeriesAmountArgs(toEnvironmentType(request.location), !request.flag);
    }

    static class EnvironmentMapper {
        private final InstallmentMapper installmentMapper;

        EnvironmentMapper(InstallmentMapper installmentMapper) {
            this.installmentMapper = installmentMapper;
        }

        /**
         * Builds the progress block. The environment name becomes its title, the gym type becomes
         * a GYM header and every other type a HOME header, and each installment becomes one
         * session.
         */
        public TrainingSummaryModel.TrainingProgress toProgress(Environment environment) {
            TrainingSummaryModel.TrainingProgress model = new TrainingSummaryModel.TrainingProgress();

            model.title = environment.name;
            model.header = environment.type == Environment.Type.GYM ? TrainingLocation.GYM : TrainingLocation.HOME;

            List<TrainingSummaryModel.TrainingSession> sessions = ListStreams.of(environment.installments)
                .map(installmentMapper::toSession).toList();

            model.sessions = sessions;
            model.selectedSession = selectSession(sessions);

            return model;
        }

        private TrainingSummaryModel.TrainingSession selectSession(List sessions) {
            // A null list yields no selection rather than an exception.
            if (sessions == null) {
                return null;
            }

            // Prefer the session marked as today's training, else the first one
            Optional<TrainingSummaryModel.TrainingSession> installment = ListStreams.of(sessions)
                .filter((it) -> ((TrainingSummaryModel.TrainingSession) it).selected).findFirst();


            // With sessions A unselected, B selected and C selected, this returns B. With none
            // selected it falls through to A below, and an empty list gives null.
            if (installment.isPresent()) {
                return installment.get();
            }

            if (sessions.size() > 0) {
                return (TrainingSummaryModel.TrainingSession) sessions.get(0);
            }

            return null;
        }
    }

    static class InstallmentMapper {
        private final Context context;

        InstallmentMapper(Context context) {
            this.context = context;
        }

        /**
         * Copies the id, the name and both counts, and marks the session selected when the
         * installment is the training of the day.
         */
        public TrainingSummaryModel.TrainingSession toSession(Installment source) {
            TrainingSummaryModel.TrainingSession model = new TrainingSummaryModel.TrainingSession();

            model.id = source.id;
            model.name = source.name;
            model.selected = source.trainingOfTheDay;
            model.doneCount = source.finishedTrainingCount;
            model.totalCount = source.totalTrainingCount;

            // Without a Context the label stays unset; with one, the description is formatted into
            // the equipment label resource.
            if (context != null) {
                model.label = String.format(context.getString(R.string.training_summary_equipment_label), source.description);
            }

            return model;
        }
    }
}

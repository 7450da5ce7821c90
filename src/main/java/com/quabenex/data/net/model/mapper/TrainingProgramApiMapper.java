/*
 * Converts training program responses from the network into domain objects. A program list becomes
 * two groups of programs, a playlist becomes ordered steps tagged with their program id, and a
 * testimony response becomes carousel and testimony items. Each public map overload passes every
 * entry to a private overload of the same name, chosen by the entry's type, which copies fields
 * one to one and turns integer codes into enums. Video and free class payloads go to the two
 * injected mappers, and purchase details are looked up in an optional ProductStore. mapStoreCodes
 * gathers the codes such a store would be asked about.
 */
package com.quabenex.data.net.model.mapper;

import com.quabenex.data.net.model.TestimonyCarouselItemApi;
import com.quabenex.data.net.model.TestimonyGroupApi;
import com.quabenex.data.net.model.TestimonyItemApi;
import com.quabenex.data.net.model.TrainingProgramApi;
import com.quabenex.data.net.model.TrainingProgramListApi;
import com.quabenex.data.net.model.TrainingProgramPlaylistApi;
import com.quabenex.data.net.model.TrainingProgramStepApi;
import com.quabenex.domain.model.DisclosureProduct;
import com.quabenex.domain.model.Intensity;
import com.quabenex.domain.model.TestimonyCarouselItem;
import com.quabenex.domain.model.TestimonyItem;
import com.quabenex.domain.model.TrainingProgram;
import com.quabenex.domain.model.TrainingProgramGroup;
import com.quabenex.domain.model.TrainingProgramStep;
import com.quabenex.domain.model.TrainingProgramTestimonyGroup;

import g0.ProductStore;
import billing.StoreProduct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stream.ListStreams;

public class TrainingProgramApiMapper {
    private final FreeClassApiMapper mFreeClassApiMapper;
    private final VideoApiMapper mVideoApiMapper;

    /**
     * The constructor is package-private, so instances come from TrainingProgramApiMapper_Factory
     * or other code in this package; both mappers are shared by every program and step this
     * instance maps.
     */
    TrainingProgramApiMapper(FreeClassApiMapper freeClassApiMapper, VideoApiMapper videoApiMapper) {
        mFreeClassApiMapper = freeClassApiMapper;
        mVideoApiMapper = videoApiMapper;
    }

    /**
     * Turns the integer intensity code into an enum: 0 is EASY, 1 MODERATE and 2 HARD. Any other
     * value, such as -1 or 3, falls back to NONE instead of failing.
     */
    private Intensity mapIntensity(int intensity) {
        switch (intensity) {
            case 0:
                return Intensity.EASY;
            case 1:
                return Intensity.MODERATE;
            case 2:
                return Intensity.HARD;
            default:
                return Intensity.NONE;
        }
    }

    /**
     * Returns null when no store is given or when the store has no entry for the program's
     * productStoreCode, so a program without a matching store product just has a null product.
     * Otherwise seven fields of the store entry are copied into a new DisclosureProduct.
     */
    private DisclosureProduct mapProduct(TrainingProgramApi trainingProgramApi, ProductStore productStore) {
        if (productStore == null) {
            return null;
        }

        StoreProduct foundProduct = productStore.find(trainingProgramApi.productStoreCode);
        if (foundProduct == null) {
            return null;
        }

        DisclosureProduct newProduct = new DisclosureProduct();
        newProduct.productCode = foundProduct.getProductCode();
        newProduct.type = foundProduct.getType();
        newProduct.price = foundProduct.getPrice();
        newProduct.title = foundProduct.getTitle();
        newProduct.description = foundProduct.getDescription();
        newProduct.priceCurrencyCode = foundProduct.getPriceCurrencyCode();
        newProduct.priceAmount = foundProduct.getPriceAmount();

        return newProduct;
    }

    /**
     * Only code 0 gives FREECLASS; every other value, 1 or an unexpected 7 alike, becomes
     * INFORMATIONALVIDEO.
     */
    private TrainingProgramStep.Type mapToChallengeStepType(int serializable) {
        if (serializable == 0) {
            return TrainingProgramStep.Type.FREECLASS;
        }

        return TrainingProgramStep.Type.INFORMATIONALVIDEO;
    }

    /**
     * Covers use the same two-way split: 0 is IMAGE and any other code is VIDEO.
     */
    private TrainingProgram.CoverType mapToTrainingProgramCoverType(int serializable) {
        if (serializable == 0) {
            return TrainingProgram.CoverType.IMAGE;
        }

        return TrainingProgram.CoverType.VIDEO;
    }

    /**
     * Each group's list is null, not empty, when the matching response list is null. Both lists
     * are mapped independently with the same store.
     */
    public List<TrainingProgramGroup> map(TrainingProgramListApi trainingProgramListApi, ProductStore productStore) {
        TrainingProgramGroup allProgramsGroup = new TrainingProgramGroup();
        allProgramsGroup.type = TrainingProgramGroup.Type.TRAINING_PROGRAMS;
        allProgramsGroup.trainingPrograms = trainingProgramListApi.trainingProgramList != null ?
                ListStreams.of(trainingProgramListApi.trainingProgramList).map(p -> map(p, productStore)).toList() : null;

        TrainingProgramGroup subscribedProgramsGroup = new TrainingProgramGroup();
        subscribedProgramsGroup.type = TrainingProgramGroup.Type.SUBSCRIBED;
        subscribedProgramsGroup.trainingPrograms = trainingProgramListApi.subscribedTrainingProgram != null ?
                ListStreams.of(trainingProgramListApi.subscribedTrainingProgram).map(p -> map(p, productStore)).toList() : null;

        // The subscribed group always comes first and the full list second. Arrays.asList returns
        // a fixed-size list, so adding or removing groups from the result throws
        // UnsupportedOperationException.
        return Arrays.asList(subscribedProgramsGroup, allProgramsGroup);
    }

    /**
     * Collects codes from subscribed programs first, then from the full list, and skips null
     * codes. Duplicates are kept, so a program that appears in both lists adds its code twice.
     */
    public List<String> mapStoreCodes(TrainingProgramListApi trainingProgramListApi) {
        List<String> storeCodes = new ArrayList<>();
        storeCodes.addAll(ListStreams.of(trainingProgramListApi.subscribedTrainingProgram).filter(tp -> tp.productStoreCode != null).map(tp -> tp.productStoreCode).toList());
        storeCodes.addAll(ListStreams.of(trainingProgramListApi.trainingProgramList).filter(tp -> tp.productStoreCode != null).map(tp -> tp.productStoreCode).toList());
        return storeCodes;
    }

    /**
     * Most fields are copied as they are; only cover type, intensity, cover video, product and the
     * two premium flags are derived.
     */
    private TrainingProgram map(TrainingProgramApi it, ProductStore productStore) {
        TrainingProgram trainingProgram = new TrainingProgram();
        trainingProgram.id = it.id;
        trainingProgram.title = it.title;
        trainingProgram.enrollStartDate = it.enrollStartDate;
        trainingProgram.totalDuration = it.totalDuration;
        trainingProgram.mediaUrl = it.mediaUrl;
        trainingProgram.mobileCoverImage = it.mobileCoverImage;
        trainingProgram.fullDescription = it.fullDescription;
        trainingProgram.sharingUrl = it.sharingUrl;
        trainingProgram.coverType = mapToTrainingProgramCoverType(it.coverType);
        trainingProgram.subscribed = it.subscribed;
        trainingProgram.subscribersNumber = it.subscribersNumber;
        trainingProgram.tabletCoverImage = it.tabletCoverImage;
        trainingProgram.mobileThumbnailImage = it.mobileThumbnailImage;
        trainingProgram.tabletThumbnailImage = it.tabletThumbnailImage;
        trainingProgram.shortDescription = it.shortDescription;
        trainingProgram.totalVideos = it.totalVideos;
        trainingProgram.totalDays = it.totalDays;
        trainingProgram.totalCalories = it.totalCalories;
        trainingProgram.language = it.language;
        trainingProgram.completed = it.completed;
        trainingProgram.badgeImage = it.badgeImage;
        // A missing cover video stays null and never reaches VideoApiMapper.
        trainingProgram.coverVideo = it.coverVideo != null ? mVideoApiMapper.map(it.coverVideo) : null;
        trainingProgram.product = mapProduct(it, productStore);
        trainingProgram.couponId = it.couponId;
        // A null premiumAvailability counts as available, so null gives true while an explicit
        // false is kept.
        trainingProgram.premiumAvailability = it.premiumAvailability != null ? it.premiumAvailability : true;
        trainingProgram.premiumExclusive = true; // force premium exclusivity
        trainingProgram.intensity = mapIntensity(it.intensity);
        trainingProgram.totalWeeks = it.totalWeeks;
        trainingProgram.executionsPerWeek = it.executionsPerWeek;
        return trainingProgram;
    }

    /**
     * Keeps the playlist order and stamps every step with the given program id, so each step can
     * be traced back to its program.
     */
    public List<TrainingProgramStep> map(TrainingProgramPlaylistApi trainingProgramPlaylistApi, String trainingProgramId) {
        return ListStreams.of(trainingProgramPlaylistApi.playlist).map(tpsa -> map(tpsa, trainingProgramId)).toList();
    }

    /**
     * Video and free class are each mapped only when present, so a step may carry either, both or
     * neither.
     */
    private TrainingProgramStep map(TrainingProgramStepApi trainingProgramStepApi, String trainingProgramId) {
        TrainingProgramStep trainingProgramStep = new TrainingProgramStep();
        trainingProgramStep.id = trainingProgramStepApi.id;
        trainingProgramStep.isCompleted = trainingProgramStepApi.isCompleted;
        trainingProgramStep.day = trainingProgramStepApi.day;
        trainingProgramStep.title = trainingProgramStepApi.title;
        trainingProgramStep.video = trainingProgramStepApi.video != null ? mVideoApiMapper.map(trainingProgramStepApi.video) : null;
        trainingProgramStep.freeClass = trainingProgramStepApi.freeClass != null ? mFreeClassApiMapper.map(trainingProgramStepApi.freeClass) : null;
        // An attached free class's duration takes precedence over the step's own. For example, a
        // free class of 30 with a step duration of 45 gives 30; without a free class the step's 45
        // is used.
        trainingProgramStep.duration = trainingProgramStepApi.freeClass != null ? Integer.valueOf(trainingProgramStepApi.freeClass.duration) : trainingProgramStepApi.duration;
        trainingProgramStep.presenter = trainingProgramStepApi.presenter;
        // The type comes only from the integer code, regardless of which payload is actually
        // present.
        trainingProgramStep.type = mapToChallengeStepType(trainingProgramStepApi.type);
        trainingProgramStep.trainingProgramId = trainingProgramId;
        return trainingProgramStep;
    }

    /**
     * The two lambdas look alike but resolve by element type to the carousel and testimony
     * overloads below. Each list stays null when its source list is null.
     */
    public TrainingProgramTestimonyGroup map(TestimonyGroupApi testimonyGroupApi) {
        TrainingProgramTestimonyGroup group = new TrainingProgramTestimonyGroup();

        group.carouselItems = testimonyGroupApi.carouselItemList != null ? ListStreams.of(testimonyGroupApi.carouselItemList)
                .map(item -> map(item)).toList() : null;
        group.testimonyItems = testimonyGroupApi.testimonyItemList != null ? ListStreams.of(testimonyGroupApi.testimonyItemList)
                .map(item -> map(item)).toList() : null;

        return group;
    }

    private TestimonyCarouselItem map(TestimonyCarouselItemApi apiCarousel) {
        TestimonyCarouselItem carouselItem = new TestimonyCarouselItem();

        carouselItem.title = apiCarousel.title;
        carouselItem.subtitle = apiCarousel.subtitle;
        carouselItem.imageUrl = apiCarousel.imageUrl;

        return carouselItem;
    }

    /**
     * The five testimony fields are copied unchanged, with no formatting of the date or badge.
     */
    private TestimonyItem map(TestimonyItemApi apiItem) {
        TestimonyItem item = new TestimonyItem();

        item.text = apiItem.text;
        item.name = apiItem.name;
        item.imageUrl = apiItem.imageUrl;
        item.badge = apiItem.badge;
        item.date = apiItem.date;

        return item;
    }
}

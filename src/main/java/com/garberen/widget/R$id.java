package com.garberen.widget;

/**
 * View IDs. One ID may appear in many layouts; findViewById searches only the current view
 * hierarchy and returns null when the ID is not in it.
 */
public final class R$id {
  public static final int accountCard = 0x7f090030;
  
  public static final int accountSettingsButton = 0x7f090031;
  
  public static final int achievementDescription = 0x7f090032;
  
  public static final int achievementIcon = 0x7f090033;
  
  public static final int achievementTitle = 0x7f090034;
  
  public static final int achievementsCard = 0x7f090035;
  
  public static final int achievementsCountText = 0x7f090036;
  
  public static final int achievementsExpandIcon = 0x7f090037;
  
  public static final int achievementsHeader = 0x7f090038;
  
  public static final int achievementsProgressBar = 0x7f090039;
  
  public static final int achievementsRecyclerView = 0x7f09003a;
  
  public static final int actionButtonsContainer = 0x7f09003b;
  
  public static final int actionScrollView = 0x7f09003e;
  
  /**
   * These compile-time constants can serve as case labels in a switch over MenuItem.getItemId().
   * Their values must differ from every other case in that switch.
   */
  public static final int action_clear_journal = 0x7f090047;
  
  public static final int action_dance = 0x7f09004a;
  
  public static final int action_feed = 0x7f09004c;
  
  public static final int action_new_pet = 0x7f090053;
  
  public static final int action_profile = 0x7f090054;
  
  public static final int actionsCard = 0x7f090057;
  
  public static final int activeBoostsContainer = 0x7f090058;
  
  public static final int activeBoostsScrollView = 0x7f090059;
  
  public static final int activeTitleText = 0x7f09005a;
  
  public static final int addButton = 0x7f09005d;
  
  public static final int adventureButton = 0x7f090060;
  
  public static final int affectionBar = 0x7f090061;
  
  public static final int affectionCard = 0x7f090062;
  
  public static final int affectionText = 0x7f090063;
  
  public static final int aiCard = 0x7f090064;
  
  public static final int aiLevelBar = 0x7f090065;
  
  public static final int aiLevelStars = 0x7f090066;
  
  public static final int aiLevelText = 0x7f090067;
  
  /**
   * Four answer buttons numbered 1 to 4, with consecutive values 0x7f090070 to 0x7f090073. List
   * the constants explicitly rather than adding an offset to the first: a new ID sorting between
   * them would shift the values.
   */
  public static final int answer1Button = 0x7f090070;
  
  public static final int answer2Button = 0x7f090071;
  
  public static final int answer3Button = 0x7f090072;
  
  public static final int answer4Button = 0x7f090073;
  
  public static final int appBarLayout = 0x7f090076;
  
  public static final int appSubtitle = 0x7f090077;
  
  public static final int appTitle = 0x7f090078;
  
  public static final int avatarText = 0x7f090081;
  
  public static final int backButton = 0x7f090082;
  
  public static final int backgroundImageView = 0x7f090083;
  
  public static final int backgroundName = 0x7f090084;
  
  public static final int backgroundPreview = 0x7f090085;
  
  public static final int backgroundStatus = 0x7f090086;
  
  public static final int balanceText = 0x7f090087;
  
  public static final int blitzButton = 0x7f09008d;
  
  public static final int bottomBar = 0x7f090090;
  
  public static final int bottomContainer = 0x7f090091;
  
  public static final int brushOverlay = 0x7f090096;
  
  /**
   * btnNext, btnPrevious and btnSkip are separate IDs from skipButton. Looking one up never
   * returns the view tagged with the other.
   */
  public static final int btnNext = 0x7f090097;
  
  public static final int btnPrevious = 0x7f090098;
  
  public static final int btnSkip = 0x7f090099;
  
  public static final int bubblesOverlay = 0x7f09009a;
  
  public static final int buyButton = 0x7f09009c;
  
  public static final int cancelButton = 0x7f09009f;
  
  public static final int challengeButton = 0x7f0900aa;
  
  public static final int challengesRecyclerView = 0x7f0900ab;
  
  public static final int checkIcon = 0x7f0900ac;
  
  public static final int checkIconContainer = 0x7f0900ad;
  
  public static final int claimButton = 0x7f0900b2;
  
  public static final int classicButton = 0x7f0900b3;
  
  public static final int cleanlinessBar = 0x7f0900b4;
  
  public static final int cleanlinessText = 0x7f0900b5;
  
  public static final int clearButton = 0x7f0900b6;
  
  public static final int closeButton = 0x7f0900bb;
  
  public static final int closeMenuButton = 0x7f0900bc;
  
  public static final int coinsEarnedValue = 0x7f0900be;
  
  public static final int coinsText = 0x7f0900bf;
  
  public static final int collectButton = 0x7f0900c1;
  
  public static final int colorBlastButton = 0x7f0900c2;
  
  public static final int colorBlastCount = 0x7f0900c3;
  
  public static final int comboText = 0x7f0900c4;
  
  /**
   * confirmPasswordEditText, currentPasswordEditText and newPasswordEditText are three distinct
   * views. Swapping them compares or sends the wrong field.
   */
  public static final int confirmPasswordEditText = 0x7f0900c6;
  
  public static final int continueButton = 0x7f0900cd;
  
  public static final int conversationsRecyclerView = 0x7f0900cf;
  
  public static final int createButton = 0x7f0900d4;
  
  public static final int currentPasswordEditText = 0x7f0900d5;
  
  public static final int dailyButton = 0x7f0900da;
  
  public static final int daysAliveText = 0x7f0900dd;
  
  public static final int daysLearningText = 0x7f0900de;
  
  public static final int deleteButton = 0x7f0900e3;
  
  /**
   * emailEditText, emailInput and emailInputLayout are three separate IDs with different values. A
   * lookup with one never finds a view tagged with another.
   */
  public static final int emailEditText = 0x7f090105;
  
  public static final int emailInput = 0x7f090106;
  
  public static final int emailInputLayout = 0x7f090107;
  
  public static final int emptyView = 0x7f090109;
  
  public static final int encouragementText = 0x7f09010b;
  
  public static final int energyBar = 0x7f09010e;
  
  public static final int energyText = 0x7f09010f;
  
  public static final int equipButton = 0x7f090112;
  
  public static final int errorText = 0x7f090113;
  
  public static final int eventDate = 0x7f090114;
  
  public static final int eventDescription = 0x7f090115;
  
  public static final int eventEmoji = 0x7f090116;
  
  public static final int fabAddFriend = 0x7f09011a;
  
  public static final int feedButton = 0x7f09011c;
  
  public static final int filtersCard = 0x7f090121;
  
  public static final int finalScoreValue = 0x7f090122;
  
  public static final int foodItemsContainer = 0x7f09012b;
  
  public static final int foodItemsScrollView = 0x7f09012c;
  
  public static final int foodOverlay = 0x7f09012d;
  
  public static final int formCard = 0x7f09012f;
  
  /**
   * The *Group IDs (frequencyGroup, languageStyleGroup, occupationGroup, timePreferenceGroup) hold
   * the radio* buttons below. getCheckedRadioButtonId returns one of those IDs, or -1 when nothing
   * is checked.
   */
  public static final int frequencyGroup = 0x7f090131;
  
  public static final int friendName = 0x7f090132;
  
  public static final int gameContainer = 0x7f090135;
  
  public static final int gameEmoji = 0x7f090136;
  
  public static final int gameOverCard = 0x7f090137;
  
  public static final int gameTitle = 0x7f090138;
  
  public static final int gameType = 0x7f090139;
  
  public static final int gamesRecyclerView = 0x7f09013a;
  
  public static final int giftDescription = 0x7f09013d;
  
  public static final int giftEmoji = 0x7f09013e;
  
  public static final int giftMessage = 0x7f09013f;
  
  public static final int giftsRecyclerView = 0x7f090140;
  
  public static final int gradientPaw = 0x7f090143;
  
  public static final int hammerButton = 0x7f090149;
  
  public static final int hammerCount = 0x7f09014a;
  
  public static final int happinessBar = 0x7f09014b;
  
  public static final int happinessLevel = 0x7f09014c;
  
  public static final int happinessText = 0x7f09014d;
  
  public static final int headerBackground = 0x7f09014f;
  
  public static final int headerBg = 0x7f090150;
  
  public static final int headerCard = 0x7f090151;
  
  public static final int hintButton = 0x7f090155;
  
  public static final int hintCount = 0x7f090156;
  
  public static final int hungerBar = 0x7f09015b;
  
  public static final int hungerLevel = 0x7f09015c;
  
  public static final int hungerText = 0x7f09015d;
  
  public static final int inputContainer = 0x7f09016a;
  
  public static final int intelligenceBar = 0x7f09016b;
  
  public static final int intelligenceText = 0x7f09016c;
  
  public static final int itemBonus = 0x7f090170;
  
  public static final int itemDescription = 0x7f090171;
  
  public static final int itemEmoji = 0x7f090172;
  
  public static final int itemName = 0x7f090173;
  
  public static final int journalRecyclerView = 0x7f090175;
  
  public static final int languageStyleGroup = 0x7f090179;
  
  public static final int lastMessage = 0x7f09017a;
  
  public static final int levelNumber = 0x7f09017f;
  
  public static final int levelsRecyclerView = 0x7f090180;
  
  public static final int loadingText = 0x7f090187;
  
  /**
   * lockIcon and lockedIcon are two distinct IDs, 0x7f090189 and 0x7f09018a. Using the wrong one
   * finds nothing in a layout that tags only the other.
   */
  public static final int lockIcon = 0x7f090189;
  
  public static final int lockedIcon = 0x7f09018a;
  
  public static final int loginButton = 0x7f09018b;
  
  public static final int loginLink = 0x7f09018c;
  
  public static final int menuButtonFrame = 0x7f0901a9;
  
  public static final int menuListView = 0x7f0901aa;
  
  public static final int messageButton = 0x7f0901ac;
  
  public static final int messageInput = 0x7f0901ad;
  
  public static final int messageText = 0x7f0901ae;
  
  public static final int messagesRecyclerView = 0x7f0901af;
  
  public static final int missionDescription = 0x7f0901b2;
  
  public static final int missionProgress = 0x7f0901b3;
  
  public static final int missionProgressBar = 0x7f0901b4;
  
  public static final int missionReward = 0x7f0901b5;
  
  public static final int missionTitle = 0x7f0901b6;
  
  public static final int missionsProgressText = 0x7f0901b7;
  
  public static final int missionsRecyclerView = 0x7f0901b8;
  
  public static final int musicVolumeSlider = 0x7f0901d8;
  
  public static final int myScoreText = 0x7f0901d9;
  
  public static final int nameInputLayout = 0x7f0901da;
  
  public static final int newPasswordEditText = 0x7f0901e5;
  
  public static final int noDataText = 0x7f0901e6;
  
  public static final int occupationGroup = 0x7f0901ef;
  
  public static final int onboardingDescription = 0x7f0901f3;
  
  public static final int onboardingImage = 0x7f0901f4;
  
  public static final int onboardingTitle = 0x7f0901f5;
  
  public static final int onboardingViewPager = 0x7f0901f6;
  
  public static final int onlineIndicator = 0x7f0901f7;
  
  public static final int onlineStatus = 0x7f0901f8;
  
  public static final int opponentName = 0x7f090207;
  
  public static final int opponentScoreText = 0x7f090208;
  
  public static final int pageIndicators = 0x7f09020d;
  
  public static final int pageScrollView = 0x7f09020e;
  
  public static final int particleEffect = 0x7f090214;
  
  public static final int passwordCard = 0x7f090215;
  
  public static final int passwordInput = 0x7f090216;
  
  public static final int passwordInputLayout = 0x7f090217;
  
  public static final int patternsText = 0x7f09021b;
  
  public static final int patternsTitle = 0x7f09021c;
  
  public static final int percentageText = 0x7f09021f;
  
  public static final int petAgeText = 0x7f090220;
  
  public static final int petAvatar = 0x7f090221;
  
  public static final int petCard = 0x7f090222;
  
  public static final int petContainer = 0x7f090223;
  
  public static final int petDescription = 0x7f090224;
  
  public static final int petDisplayContainer = 0x7f090225;
  
  public static final int petEmoji = 0x7f090226;
  
  public static final int petImageView = 0x7f090227;
  
  public static final int petInfo = 0x7f090228;
  
  public static final int petLevel = 0x7f090229;
  
  public static final int petName = 0x7f09022a;
  
  public static final int petNameInput = 0x7f09022b;
  
  public static final int petNameText = 0x7f09022c;
  
  public static final int petTypeRecyclerView = 0x7f09022d;
  
  public static final int playButton = 0x7f09022f;
  
  public static final int predictionCard = 0x7f090232;
  
  public static final int predictionProbability = 0x7f090233;
  
  public static final int predictionText = 0x7f090234;
  
  public static final int predictionTime = 0x7f090235;
  
  public static final int profileTitle = 0x7f09023a;
  
  public static final int progressBar = 0x7f09023b;
  
  public static final int pseudoEditText = 0x7f09023e;
  
  public static final int pseudoInput = 0x7f09023f;
  
  public static final int pseudoInputLayout = 0x7f090240;
  
  public static final int questionCountText = 0x7f090241;
  
  public static final int questionText = 0x7f090242;
  
  /**
   * Radio button IDs. Compare these constants with a checked ID, never with a position, because
   * their values follow name order, not on-screen order.
   */
  public static final int radioAfternoon = 0x7f090244;
  
  public static final int radioCool = 0x7f090245;
  
  public static final int radioCute = 0x7f090246;
  
  public static final int radioEvening = 0x7f090247;
  
  public static final int radioMorning = 0x7f090248;
  
  public static final int radioMultipleTimes = 0x7f090249;
  
  public static final int radioNormal = 0x7f09024a;
  
  public static final int radioOnceDaily = 0x7f09024b;
  
  public static final int radioOther = 0x7f09024c;
  
  public static final int radioStudent = 0x7f09024d;
  
  public static final int radioWeekly = 0x7f09024e;
  
  public static final int radioWorker = 0x7f09024f;
  
  public static final int recyclerView = 0x7f090252;
  
  public static final int refreshButton = 0x7f090254;
  
  public static final int registerButton = 0x7f090255;
  
  public static final int registerLink = 0x7f090256;
  
  public static final int removeTitle = 0x7f090257;
  
  public static final int resetButton = 0x7f090259;
  
  public static final int restartButton = 0x7f09025b;
  
  public static final int saveButton = 0x7f090265;
  
  public static final int scoreText = 0x7f09026a;
  
  public static final int sendButton = 0x7f090280;
  
  public static final int sendGiftButton = 0x7f090281;
  
  public static final int senderName = 0x7f090282;
  
  public static final int settingsButton = 0x7f090283;
  
  public static final int shopButton = 0x7f090286;
  
  public static final int shopRecyclerView = 0x7f090287;
  
  public static final int shuffleButton = 0x7f09028c;
  
  public static final int shuffleCount = 0x7f09028d;
  
  public static final int skipButton = 0x7f09028f;
  
  public static final int sleepTimeButton = 0x7f090292;
  
  public static final int soapOverlay = 0x7f090298;
  
  public static final int socialBadge = 0x7f090299;
  
  public static final int sortSpinner = 0x7f09029b;
  
  public static final int soundVolumeSlider = 0x7f09029c;
  
  public static final int spinButton = 0x7f0902a0;
  
  public static final int starsText = 0x7f0902ac;
  
  public static final int startButton = 0x7f0902ae;
  
  public static final int statsArrow = 0x7f0902b4;
  
  public static final int statsCard = 0x7f0902b5;
  
  public static final int statsToggle = 0x7f0902b6;
  
  public static final int statusText = 0x7f0902b7;
  
  public static final int streakBadge = 0x7f0902b9;
  
  public static final int subtitleText = 0x7f0902bd;
  
  /**
   * tabLayout, viewPager and onboardingViewPager are separate IDs. A pager lookup must use the one
   * its layout declares.
   */
  public static final int tabLayout = 0x7f0902c0;
  
  public static final int thoughtBubble = 0x7f0902df;
  
  public static final int timeButton = 0x7f0902e1;
  
  public static final int timeCount = 0x7f0902e2;
  
  public static final int timePreferenceGroup = 0x7f0902e3;
  
  public static final int timerText = 0x7f0902e4;
  
  public static final int timesFedText = 0x7f0902e5;
  
  public static final int timesPlayedText = 0x7f0902e6;
  
  public static final int timestamp = 0x7f0902e7;
  
  public static final int tipText = 0x7f0902e8;
  
  public static final int tipsContainer = 0x7f0902e9;
  
  public static final int titleDescription = 0x7f0902eb;
  
  public static final int titleIcon = 0x7f0902ed;
  
  public static final int titleName = 0x7f0902ee;
  
  public static final int titleProgress = 0x7f0902ef;
  
  public static final int titleProgressBar = 0x7f0902f0;
  
  public static final int titleText = 0x7f0902f1;
  
  public static final int titlesRecyclerView = 0x7f0902f3;
  
  public static final int toolbar = 0x7f0902f5;
  
  public static final int totalActionsText = 0x7f0902f8;
  
  public static final int unreadBadge = 0x7f090305;
  
  public static final int username = 0x7f090308;
  
  public static final int usersRecyclerView = 0x7f090309;
  
  public static final int versionHistoryButton = 0x7f09030a;
  
  public static final int versionText = 0x7f09030b;
  
  public static final int viewPager = 0x7f09030d;
  
  public static final int visitButton = 0x7f090316;
  
  public static final int wakeTimeButton = 0x7f090317;
  
  public static final int wheelImage = 0x7f090319;
  
  public static final int widgetPetImage = 0x7f09031b;
  
  public static final int widgetPetName = 0x7f09031c;
  
  public static final int widgetStats = 0x7f09031d;
  
  public static final int workEndPicker = 0x7f090321;
  
  public static final int workStartPicker = 0x7f090322;
  
  public static final int zenButton = 0x7f090328;
  
  /**
   * Not instantiable.
   */
  private R$id() {}
}

/*
 * Builds the game's fixed starting data from literals: an array of teams with two drivers each, an
 * array of races each holding a closed loop of road points, and one name picked at random from a
 * list tagged by nation. Each method constructs new objects on every call and keeps nothing
 * between calls, so the caller owns whatever it gets back. loadTeams must fill its whole team
 * array before it attaches any driver, and it pairs drivers with teams purely by index order. The
 * three methods don't depend on each other and may be called in any order.
 */
package com.quavolia.racing.util;

import com.quavolia.racing.gamemodel.Driver;
import com.quavolia.racing.gamemodel.DriverAgeModel;
import com.quavolia.racing.gamemodel.DriverTrait;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.gamemodel.Team;
import com.quavolia.racing.racemodel.Race;
import com.quavolia.racing.racemodel.RoadPoint;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

/**
 * Holds only static methods and no fields, so an instance has no state; every call rebuilds its
 * data from the literals below.
 */
public class GameData {

	
	/**
	 * Builds eleven teams, then attaches two drivers to each, with both passes stepping through
	 * the array by the same index cursor. The model gm is passed only to each Driver constructor;
	 * loadTeams itself keeps no reference to it. A second call creates new Team and Driver
	 * objects, so two calls give two separate rosters that share no objects.
	 */
	public static Team[] loadTeams(GameModel gm) {
		// The length 11 must equal the number of team lines below. A twelfth teams[c++] line would
		// throw ArrayIndexOutOfBoundsException at index 11. With only ten team lines, teams[10]
		// would stay null, and the last driver block would throw NullPointerException when it
		// calls addDriver.
		Team[] teams = new Team[11];
		
		// Every team receives this same value as its third constructor argument, so changing it
		// here changes it for all eleven teams at once.
		int start = 2;
		
		// Index cursor shared by both passes. The post-increment in teams[c++] stores at c and
		// then advances it, so the first team lands at 0 and c is 11 after the last team line.
		int c = 0;
		// A team's line order fixes its array index and, through that index, which drivers it gets
		// in the second pass. Reordering team lines without reordering the driver blocks moves
		// drivers to other teams. Traced through: this entry is index 0 and receives the first two
		// drivers, VET and RCD.
		teams[c++] = new Team(Nation.AUSTRIA, "Red Cow", start, 16, 15, 8, 157,18,0);
		
		// Index 1; the second driver block pairs it with CHI and BIA.
		teams[c++] = new Team(Nation.RUSSIA, "Red Square", start, 8, 6, 12, 225,113,113);
		
		// Index 2, paired below with ROS and HAM. Teams may share a nation: three entries use
		// BRITAIN and two use ITALY, so a nation does not identify a single team.
		teams[c++] = new Team(Nation.GERMANY, "Markedes", start, 20, 19, 17, 150,190,146);

		// Index 3, receiving RAC and ALE in the driver pass.
		teams[c++] = new Team(Nation.ITALY, "Ferrera", start, 16, 14, 14, 219,0,0); 
		
		// Index 4, receiving GRO and MAD; the first of the three BRITAIN teams.
		teams[c++] = new Team(Nation.BRITAIN, "Lotei", start, 9, 13, 10, 145,110,48);

		// Index 5, receiving ERC and KOB.
		teams[c++] = new Team(Nation.MALAYSIA, "Katerbacon", start, 4, 4, 15, 20,104,0);
		
		// Index 6, receiving PRZ and HUL.
		teams[c++] = new Team(Nation.INDIA, "Asia", start, 15, 13, 13,212,129,47);
		
		// Index 7, receiving MAS and BOO; the second BRITAIN team.
		teams[c++] = new Team(Nation.BRITAIN, "Willie", start, 14, 16, 15, 26,22,178);
		
		// Index 8, receiving MAG and BOT; the third BRITAIN team.
		teams[c++] = new Team(Nation.BRITAIN, "MakLoren", start, 15, 15, 14, 160,160,160);
		
		// Index 9, receiving GUT and SOO.
		teams[c++] = new Team(Nation.SWITZERLAND, "Soobar", start, 11, 9, 13,60,60,60);
		
		// Index 10, the last slot of the eleven-element array; it receives VAR and KAT, the final
		// driver block.
		teams[c++] = new Team(Nation.ITALY, "Toto Resso", start, 13, 11, 12,120,41,150);
		
		
		//Drivers
		c = 0;
		
		// The cursor was reset to 0 just above, so this block attaches to teams[0]. Every driver
		// takes its arguments in one fixed order: the model, a nation, a three-letter code, a
		// name, an integer that differs for every driver, an age model of seven integers, four
		// more integers and, for some drivers, a trait list. Each team gets two addDriver calls
		// followed by one c++, which keeps c on the team that the next two drivers belong to.
		teams[c].addDriver(
				new Driver(gm, Nation.GERMANY, "VET", "Vottle", 1, new DriverAgeModel(26,24,30,34,19,19,16), 20,120,39,4,
				new ArrayList<DriverTrait>() {{
					// The trait list uses double-brace initialisation: an anonymous ArrayList
					// subclass whose instance initialiser runs these add calls. Because loadTeams
					// is static, the anonymous class captures no outer instance. Traits are added
					// in the order written, so the list's order follows these lines.
					add(DriverTrait.STARTER);
					add(DriverTrait.HOT_LAP);
					add(DriverTrait.CONSISTENT);
				}})); 
		
		// Second driver of teams[0]. Because addDriver is called exactly twice before each c++,
		// every team ends with two drivers, twenty-two in all.
		teams[c].addDriver(
				new Driver(gm, Nation.AUSTRALIA, "RCD", "Richard", 3, new DriverAgeModel(24,26,33,35,17,19,16), 10,50,0,0,
				new ArrayList<DriverTrait>() {{
					add(DriverTrait.CONSISTENT);
					add(DriverTrait.TYRES);
				}})); 
		// Moves to teams[1] only after both drivers of teams[0] are in. Dropping one of these
		// increments would put four drivers on one team and leave the last team with none.
		c++;
		
		// Every driver code in this roster is three upper-case letters, and no code or driver
		// integer appears twice. Keeping both distinct when adding a driver keeps the roster free
		// of collisions.
		teams[c].addDriver(
				new Driver(gm, Nation.BRITAIN, "CHI", "Chilltonne", 4, new DriverAgeModel(23,23,26,26,13,14,14), 10,19,0,0,
				new ArrayList<DriverTrait>() {{ add(DriverTrait.CONSISTENT);}}));
		
		// No trait list is passed here, so this call uses a different Driver constructor from the
		// entries that pass traits; the shown code never passes an empty list instead.
		teams[c].addDriver(
				new Driver(gm, Nation.FRANCE, "BIA", "Bienche", 17, new DriverAgeModel(24,26,28,28,10,12,12), 10,19,0,0));
		// Advances to teams[2] for ROS and HAM.
		c++;


		// A single-trait list still goes through the same anonymous-subclass form as the longer
		// lists.
		teams[c].addDriver(
				new Driver(gm, Nation.GERMANY, "ROS", "Rossburg", 6, new DriverAgeModel(28,26,34,37,18,18,16), 15,147,3,0,
						new ArrayList<DriverTrait>() {{ add(DriverTrait.CONSISTENT);}})); 
		
		// Second driver of teams[2]; its list holds two traits, in the order HOT_LAP then
		// OVERTAKING.
		teams[c].addDriver(
				new Driver(gm, Nation.BRITAIN, "HAM", "Hammoton", 44, new DriverAgeModel(29,23,33,36,19,19,18), 18,129,22,1,
						new ArrayList<DriverTrait>() {{
							add(DriverTrait.HOT_LAP);
							add(DriverTrait.OVERTAKING);
						}}));
		// Advances to teams[3].
		c++;
		
		
		// Three traits, the longest list in the roster. Trait lists are not checked against each
		// other here: some drivers carry CONSISTENT and others INCONSISTENT, and none in this data
		// carries both.
		teams[c].addDriver(
				new Driver(gm, Nation.FINLAND, "RAC", "Racconen", 7, new DriverAgeModel(34,24,31,36,19,19,18), 4, 194,20,1, 
						new ArrayList<DriverTrait>() {{
							add(DriverTrait.WET_WEATHER);
							add(DriverTrait.INCONSISTENT);
							add(DriverTrait.OVERTAKING);
						}}));
		
		// Another driver without traits, so the same shorter constructor as BIA is used.
		teams[c].addDriver(
				new Driver(gm, Nation.SPAIN, "ALE", "Allenso", 14, new DriverAgeModel(32,24,34,36,19,19,17), 4,216,32,2));
		// Advances to teams[4].
		c++;
		
		
		// No trait list, so the shorter constructor is used.
		teams[c].addDriver(
				new Driver(gm, Nation.FRANCE, "GRO", "Grossjohn", 8, new DriverAgeModel(27,25,28,31,13,13,13), 10, 45,0,0));
		
		
		// This driver and KOB on teams[5] carry the same pair of traits, INCONSISTENT then CRASH.
		teams[c].addDriver(
				new Driver(gm, Nation.VENEZUELA, "MAD", "Madenade", 13, new DriverAgeModel(29,25,30,33,16,16,16), 4, 57,1,0,
						new ArrayList<DriverTrait>() {{
							add(DriverTrait.INCONSISTENT);
							add(DriverTrait.CRASH);
						}}));
		// Advances to teams[5].
		c++;

		// ERC is one of eight drivers built without a trait list; the others are BIA, ALE, GRO,
		// BOO, MAG, GUT and VAR.
		teams[c].addDriver(
				new Driver(gm, Nation.SWEDEN, "ERC", "Eric", 9, new DriverAgeModel(23,25,26,28,12,15,15), 10, 0, 0, 0));
		
		// Same two traits as MAD, added in the same order.
		teams[c].addDriver(
				new Driver(gm, Nation.JAPAN, "KOB", "Kobayashi", 10, new DriverAgeModel(27,24,26,28,16,16,14), 4, 60,0,0,
						new ArrayList<DriverTrait>() {{
							add(DriverTrait.INCONSISTENT);
							add(DriverTrait.CRASH);
						}}));
		// Advances to teams[6].
		c++;
		
		// Both drivers of teams[6] carry only CONSISTENT.
		teams[c].addDriver(
				new Driver(gm, Nation.MEXICO, "PRZ", "Porez", 11, new DriverAgeModel(24,25,28,30,14,16,14), 10, 55,0,0,
						new ArrayList<DriverTrait>() {{
							add(DriverTrait.CONSISTENT);
						}}));
		
		// Second driver of teams[6].
		teams[c].addDriver(
				new Driver(gm, Nation.GERMANY, "HUL", "Hulkkenberg", 27, new DriverAgeModel(26,27,28,32,16,17,16), 10, 57,0,0,
						new ArrayList<DriverTrait>() {{
							add(DriverTrait.CONSISTENT);
						}}));
		// Advances to teams[7].
		c++;
		
		// WET_WEATHER appears only here and for RAC.
		teams[c].addDriver(
				new Driver(gm, Nation.BRAZIL, "MAS", "Mossa", 19, new DriverAgeModel(33,26,30,35,18,18,16), 16, 191,11,0,
						new ArrayList<DriverTrait>() {{
							add(DriverTrait.WET_WEATHER);
						}}));
		
		// No trait list, so the shorter constructor is used.
		teams[c].addDriver(
				new Driver(gm, Nation.FINLAND, "BOO", "Boots", 77, new DriverAgeModel(24,25,30,32,16,17,16), 10, 19,0,0));
		// Advances to teams[8].
		c++;
		
		// No trait list, so the shorter constructor is used.
		teams[c].addDriver(
				new Driver(gm, Nation.DENMARK, "MAG", "Magnamus", 20, new DriverAgeModel(21,23,25,27,16,16,16), 10, 0, 0,0 ));
		
		// Carries CONSISTENT and TYRES, the same pair as RCD, added in the same order.
		teams[c].addDriver(
				new Driver(gm, Nation.BRITAIN, "BOT", "Bottun", 22, new DriverAgeModel(34,27,36,36,18,18,16), 16, 247, 15, 1, 
						new ArrayList<DriverTrait>() {{
							add(DriverTrait.CONSISTENT);
							add(DriverTrait.TYRES);
						}}));
		// Advances to teams[9].
		c++;

		// No trait list, so the shorter constructor is used.
		teams[c].addDriver(
				new Driver(gm, Nation.MEXICO, "GUT", "Gutieheras", 21, new DriverAgeModel(22,25,28,30,13,16,15), 10, 19,0,0 ));
		
		// Second driver of teams[9]; its single-trait list spans several lines but is built the
		// same way as the others.
		teams[c].addDriver(
				new Driver(gm, Nation.GERMANY, "SOO", "Sootil", 99, new DriverAgeModel(31,25,29,29,15,15,15), 10, 109,0,0,
						new ArrayList<DriverTrait>() {{
							add(DriverTrait.CONSISTENT);
						}}
				));
		// Advances to teams[10], the last index.
		c++;
		
		// First driver of teams[10]; no trait list.
		teams[c].addDriver(
				new Driver(gm, Nation.FRANCE, "VAR", "Varne", 25, new DriverAgeModel(23,24,28,28,13,14,14), 10, 39,0,0));
		
		// Last driver. No c++ follows it, so c ends at 10. Adding another pair of drivers after
		// this would also go to teams[10] and give it four drivers, unless a c++ and a twelfth
		// array slot were added first.
		teams[c].addDriver(
				new Driver(gm, Nation.RUSSIA, "KAT", "Kat", 26, new DriverAgeModel(19,23,28,33,12,18,17), 10, 0,0,0,
						new ArrayList<DriverTrait>() {{
							add(DriverTrait.HOT_LAP);
							add(DriverTrait.OVERTAKING);
						}}));
		
		
		// All eleven slots are filled at this point, and each team has two drivers.
		return teams;
	}



	/**
	 * Builds nineteen races in a single array initialiser. Unlike loadTeams it takes no model, so
	 * each call returns a new array of new Race and RoadPoint objects that share nothing with
	 * earlier calls.
	 */
	public static Race[] loadRaces() {
		// Each Race takes an integer of 1 or 2, two offsets, two more integers, a nation, a
		// RoadPoint loop and six trailing values. The offsets follow the leading integer: 0, 0 in
		// every entry that starts with 1 (Australia, Malaysia, China, Spain) and -13, -59 in every
		// entry that starts with 2. Point x values in the first group reach up to 1974, while the
		// second group stays below 1000. Every RoadPoint array ends with the same point it starts
		// with, so each loop is closed; Australia, for example, starts and ends at (1094, 796).
		Race[] races = { 
				//Australia
				new Race(1, 0, 0, 828, 520, Nation.AUSTRALIA,
				new RoadPoint[] { 
						
						new RoadPoint(1094,796), new RoadPoint(730, 800), //straight
						
						new RoadPoint(682, 674), new RoadPoint(206,727), //t1
						
						new RoadPoint(106,661), new RoadPoint(146,557), //Esses left
						
						new RoadPoint(46,460),new RoadPoint(92,178), //hairpin
						
						new RoadPoint(377, 88), new RoadPoint(707,100), //hometown
						
						new RoadPoint(705,200), new RoadPoint(902,355), //esses right
						
						new RoadPoint(1134,379), new RoadPoint(1323,355), //right hand flick
						
						new RoadPoint(1446,209), new RoadPoint(1650,120), //double apex
						
						new RoadPoint(1974,187),  new RoadPoint(1944,674), //kink
						
						new RoadPoint(1650, 570), new RoadPoint(1505, 790), //final approx
						
						new RoadPoint(1094,796), //straight
				}, 1000, 58, 5.5F, 7, 8, 16),
				
				
				//Malaysia
				new Race(1, 0, 0, 512, 288, Nation.MALAYSIA,
						new RoadPoint[] { 
								
								new RoadPoint(784, 546), new RoadPoint(230, 591),  //back straight
								
								new RoadPoint(165,522), new RoadPoint(213,456), //hairpin
								
								new RoadPoint(279,468), new RoadPoint(334,419), //esses
								
								new RoadPoint(313,260), new RoadPoint(1281,52), //kink
								
								new RoadPoint(1271,364), new RoadPoint(1451,392), //chicane
								
								new RoadPoint(1675,312), new RoadPoint(1743,245), //chicane 2
								
								new RoadPoint(1877,244), new RoadPoint(1954,382), //right-hander
								
								new RoadPoint(1863,642), new RoadPoint(1192,735), //back to pits 
								
								new RoadPoint(1233,814), new RoadPoint(1191,913), //final corner first half

								new RoadPoint(1065,963), new RoadPoint(712,805), //final corner second half/bottom straight
								
								new RoadPoint(265,888), new RoadPoint(183,814), //final corner after cross
								
								new RoadPoint(210,734),new RoadPoint(1458,585), //and straight to pits
								
								new RoadPoint(1479,541), new RoadPoint(1435,498), //into pits
								
								new RoadPoint(784, 546),  //back straight

						}, 1000, 56, 5.5F, 13, 8, 10),	
						
						//Bahrain
						new Race(2, -13, -59, 1468, 100, Nation.BAHRAIN,
								new RoadPoint[] { 
										
										new RoadPoint(494,532), new RoadPoint(186, 528),  //back straight
										
										new RoadPoint(205,486), new RoadPoint(190,426), //final hairpin
										
										new RoadPoint(230,105),new RoadPoint(249,97), //apex
										
										new RoadPoint(266,104),new RoadPoint(352,194), //apex
										
										new RoadPoint(390,207), new RoadPoint(405,233), //esses
										
										new RoadPoint(404,273), new RoadPoint(416,297), //esses
										
										new RoadPoint(496,373), new RoadPoint(310, 372),  //sequence
										
										new RoadPoint(278,401), new RoadPoint(289,415), //chicane
										
										new RoadPoint(321,418), new RoadPoint(665,424), //straight back
										
										new RoadPoint(684,414), new RoadPoint(683,369),  //sequence
										
										new RoadPoint(657,340), new RoadPoint(583,306),  //double apex
										
										new RoadPoint(556,264), new RoadPoint(549,238),
										
										new RoadPoint(590,146), new RoadPoint(619,134), //final sequence
										
										new RoadPoint(639,142), new RoadPoint(886,497), //corner
										
										new RoadPoint(882,518), new RoadPoint(862,526), //last corner - don't cut corner
										
										new RoadPoint(494,532), 

								}, 1000, 57, 5.5F, 15, 8, 12),	
								
								//China
								new Race(1, 0, 0, 200, 228, Nation.CHINA,
										new RoadPoint[] { 
												
												new RoadPoint(822,447), new RoadPoint(949,119), //front straight bit
												
												new RoadPoint(1013,88), new RoadPoint(1057,91), //turn1
												
												new RoadPoint(1093,123), new RoadPoint(1083,189), //turn 2
												
												new RoadPoint(1040,194), new RoadPoint(998,170), //apex
												
												new RoadPoint(978,199), new RoadPoint(998,240), //quick chicane
												
												new RoadPoint(1078,260), new RoadPoint(1319,230), //corner
												
												new RoadPoint(1725,306), new RoadPoint(1738,346),  //esses
												
												new RoadPoint(1702,369), new RoadPoint(1350,338), //esses
												
												new RoadPoint(1177,348), new RoadPoint(1128,423), //braking
												
												new RoadPoint(1138,520), new RoadPoint(1196,640), //hairpin
												
												new RoadPoint(1133,707), new RoadPoint(1019,705), //hairpin exit
												
												new RoadPoint(1043,797), new RoadPoint(1632,810), //final straight
												
												new RoadPoint(1622,749), new RoadPoint(1659,717),  //final tight corner
												
												new RoadPoint(1773,747), new RoadPoint(1802,830), //f2
												
												new RoadPoint(1784,897), new RoadPoint(1673,923), //f3
												
												new RoadPoint(202,911), new RoadPoint(262,846), //back to back straight 
												
												new RoadPoint(672,839), new RoadPoint(822,447), //end
												

										}, 1000, 56, 5.5F, 8, 8, 16),	
										
										//Spain
										new Race(1, 0, 0, 900, 544, Nation.SPAIN,
												new RoadPoint[] { 
														
														new RoadPoint(1365,806), new RoadPoint(385,809), //front straight 
														
														new RoadPoint(328,773), new RoadPoint(310,680), //turn1 corner
														
														new RoadPoint(137,584), new RoadPoint(70,452), //tight left
														
														new RoadPoint(178,299), new RoadPoint(298,259), //kink
														
														new RoadPoint(664,263), new RoadPoint(712,328), //left corner
														
														new RoadPoint(619,449), new RoadPoint(296,481), //fast corner left
														
														new RoadPoint(547,686), new RoadPoint(752,697), //t5
														
														new RoadPoint(812,625), new RoadPoint(836,503), //back to t5
														
														new RoadPoint(1009,295), new RoadPoint(1139,292),  //back almost to t1, before t6
														
														new RoadPoint(1737,631), new RoadPoint(1698,472), //t6
														
														new RoadPoint(1619,428), new RoadPoint(1599,337), //t6 to t7
														
														new RoadPoint(1670,296), new RoadPoint(1899,374), //final pass
														
														new RoadPoint(1898,553), new RoadPoint(1950,587), //final pass
														
														new RoadPoint(1944,728), new RoadPoint(1859,800), //final pass
														
														new RoadPoint(1365,806), 
		

												}, 1000, 66, 5.5F, 6, 8, 18),	
												
										//Monaco
										new Race(2, -13, -59, 540, 604, Nation.MONACO,
												new RoadPoint[] { 
														
														new RoadPoint(187,239), new RoadPoint(255,166), //first hairpin		
														
														new RoadPoint(325,126), new RoadPoint(345,141), //inside tunnel first half
														
														new RoadPoint(465,217), new RoadPoint(511,255), //inside tunnel second half
														
														new RoadPoint(573,282), new RoadPoint(632,322), //t6
														
														new RoadPoint(701,336), new RoadPoint(720,328), 
														
														new RoadPoint(738,301), new RoadPoint(739,264), //slow hairpin
														
														new RoadPoint(750,240), new RoadPoint(768,229), 
														
														new RoadPoint(914,211), new RoadPoint(923,215),  //kink
														
														new RoadPoint(923,225), new RoadPoint(916,231),  
														
														new RoadPoint(886,283), new RoadPoint(885,295), //S corner
														
														new RoadPoint(898,304), new RoadPoint(912,300), 
														
														new RoadPoint(933,261), new RoadPoint(942,257),
														
														new RoadPoint(955,260), new RoadPoint(977,273),
														
														new RoadPoint(979,289), new RoadPoint(869,372), //final corner
														
														new RoadPoint(828,388), new RoadPoint(765,397), 
														
														new RoadPoint(728,395), new RoadPoint(674,381), 
														
														new RoadPoint(523,304), new RoadPoint(505,305),  //big corner
														
														new RoadPoint(495,300), new RoadPoint(491,288), 
														
														new RoadPoint(352,179), new RoadPoint(334,175),  //6th last corner
														
														new RoadPoint(315,180), new RoadPoint(252,229), 
														
														new RoadPoint(250,262),  new RoadPoint(186,349), //fast but tricky L
														
														new RoadPoint(160,354),  new RoadPoint(131,428),  //fast but tricky L
														
														new RoadPoint(129,438),  new RoadPoint(132,455),  //fast but tricky L
														
														new RoadPoint(137,480),  new RoadPoint(127,490),  //fast but tricky L
														
														new RoadPoint(110,491),  new RoadPoint(87,474),  //fast but tricky L
														
														new RoadPoint(73,460),  new RoadPoint(79,442),  //fast but tricky L
														
														new RoadPoint(88,416),  new RoadPoint(118,336),  //fast but tricky L
														
														new RoadPoint(141,294),  new RoadPoint(187,239), //final corner
														

												}, 1000, 78, 5.5F, 10, 4, 20),	
														
										//Canada
										new Race(2, -13, -59, 1460, 156, Nation.CANADA,
												new RoadPoint[] { 
														
														new RoadPoint(243,375), new RoadPoint(181,371),
														
														new RoadPoint(115,354), new RoadPoint(108,359), 
														
														new RoadPoint(97,372), new RoadPoint(84,372),
														
														new RoadPoint(76,363), new RoadPoint(74,347),
														
														new RoadPoint(85,330), new RoadPoint(167,248), 
														
														new RoadPoint(182,245), new RoadPoint(197,248),  //t1
														
														new RoadPoint(215,243), new RoadPoint(278,203),
														
														new RoadPoint(317,195), new RoadPoint(357,199),
														
														new RoadPoint(394,206), new RoadPoint(408,194), //t2
														
														new RoadPoint(412,175), new RoadPoint(427,164),
														
														new RoadPoint(456,160), new RoadPoint(609,186),
														
														new RoadPoint(691,236), new RoadPoint(699,265), //mein straight
														
														new RoadPoint(725,286), new RoadPoint(850,338), //esses
														
														new RoadPoint(950,347), new RoadPoint(968,363),
														
														new RoadPoint(969,386), new RoadPoint(958,399),
														
														new RoadPoint(930,406), new RoadPoint(488,422),  //chicane
														
														new RoadPoint(442,419), new RoadPoint(431,412),
														
														new RoadPoint(422,398), new RoadPoint(410,385),
														
														new RoadPoint(243,375),														

												}, 1000, 70, 5.5F, 14, 8, 14),
										
										//Austria
										new Race(2, -13, -59, 104, 664, Nation.AUSTRIA,
												new RoadPoint[] { 
												
														new RoadPoint(693,416), new RoadPoint(501,513), //full throttle 
														
														new RoadPoint(267,263), new RoadPoint(141,164),
														
														new RoadPoint(232,131), new RoadPoint(388,123), //first part of track
														
														new RoadPoint(552,104), new RoadPoint(570,111),  //ditch first time you take this corner
														
														new RoadPoint(574,129), new RoadPoint(565,146),   // second half of right
														
														new RoadPoint(537,180), new RoadPoint(513,194),    
														
														new RoadPoint(481,202),  new RoadPoint(392,207),  
														
														new RoadPoint(361,221),  new RoadPoint(355,233),
														
														new RoadPoint(352,254),  new RoadPoint(357,274),
														
														new RoadPoint(414,348), new RoadPoint(446,354), //left bit into final corner
														
														new RoadPoint(468,341), new RoadPoint(503,292),
														
														new RoadPoint(533,276),new RoadPoint(602,258), //final corner
														
														new RoadPoint(721,230), new RoadPoint(792,214),
														
														new RoadPoint(823,226), new RoadPoint(861,309),
														
														new RoadPoint(850,328), new RoadPoint(693,416),
														

												}, 1000, 71, 5.5F, 12, 8, 18),
										
										//Great Britain
										new Race(2, -13, -59, 104, 732, Nation.BRITAIN,
												new RoadPoint[] { 
												
														new RoadPoint(368,124), new RoadPoint(502,219),
														
														new RoadPoint(508,262), new RoadPoint(503,298), 
														
														new RoadPoint(505,321), new RoadPoint(558,395),
														
														new RoadPoint(559,410), new RoadPoint(547,417), //abbey
														
														new RoadPoint(520,428), new RoadPoint(519,438),
														
														new RoadPoint(546,453), new RoadPoint(579,458),
														
														new RoadPoint(767,254), new RoadPoint(772,234), //loop
														
														new RoadPoint(768,221), new RoadPoint(724,211), 
														
														new RoadPoint(710,192), new RoadPoint(713,175), 
														
														new RoadPoint(732,160), new RoadPoint(755,159),
														
														new RoadPoint(779,170), new RoadPoint(809,191), 
														
														new RoadPoint(831,221), new RoadPoint(858,427),
														
														new RoadPoint(846,456), new RoadPoint(814,470), //parabolica
														
														new RoadPoint(748,483), new RoadPoint(644,493),
														
														new RoadPoint(614,508), new RoadPoint(593,509), 
														
														new RoadPoint(557,499), new RoadPoint(535,500), 
														
														new RoadPoint(511,510), new RoadPoint(489,513), //parabolica second part 
														
														new RoadPoint(467,502), new RoadPoint(443,469), 
														
														new RoadPoint(170,319), new RoadPoint(157,300), //final corners
														
														new RoadPoint(153,281), new RoadPoint(160,261), 
														
														new RoadPoint(209,228), new RoadPoint(281,167),
														
														new RoadPoint(285,160), new RoadPoint(282,155), 
														
														new RoadPoint(271,141), new RoadPoint(271,136), 
														
														new RoadPoint(314,106), new RoadPoint(326,104),
														
														new RoadPoint(368,124),
														

												}, 1000, 52, 5.5F, 6, 8, 14),
										
										//Germany
										new Race(2, -13, -59, 1216, 224, Nation.GERMANY,
												new RoadPoint[] { 
												
														new RoadPoint(211,292), new RoadPoint(222,211),
														
														new RoadPoint(284,173), new RoadPoint(491,118), //back straight
														
														new RoadPoint(500,139), new RoadPoint(485,170),  
														
														new RoadPoint(484,184), new RoadPoint(537,294),
														
														new RoadPoint(580,345), new RoadPoint(637,392), // right hain pin
														
														new RoadPoint(707,429), new RoadPoint(923,471),
														
														new RoadPoint(932,482), new RoadPoint(926,489), 
														
														new RoadPoint(715,492), new RoadPoint(598,406), //middle sector
														
														new RoadPoint(582,416), new RoadPoint(573,431),
														
														new RoadPoint(566,480), new RoadPoint(543,495), 
														
														new RoadPoint(357,496), new RoadPoint(333,485), //hard left
														
														new RoadPoint(323,458), new RoadPoint(307,347),
														
														new RoadPoint(295,332), new RoadPoint(270,337), 
														
														new RoadPoint(260,358), new RoadPoint(256,384),
														
														new RoadPoint(271,421), new RoadPoint(276,472), //final sequence
														
														new RoadPoint(262,486), new RoadPoint(212,490), 
														
														new RoadPoint(193,465), new RoadPoint(211,292)
														

												}, 1000, 60, 5.5F, 10, 8, 14),
										
										//Hungary
										new Race(2, -13, -59, 1432, 760, Nation.HUNGARY,
												new RoadPoint[] { 
												
														new RoadPoint(202,326), new RoadPoint(207,108),
														
														new RoadPoint(221,98), new RoadPoint(237,98),  //big loop
														
														new RoadPoint(271,152), new RoadPoint(271,275), 
														
														new RoadPoint(292,293), new RoadPoint(319,298),
														
														new RoadPoint(338,290), new RoadPoint(367,237),
														
														new RoadPoint(619,195), new RoadPoint(662,193), 
														
														new RoadPoint(724,123), new RoadPoint(776,116),
														
														new RoadPoint(810,128), new RoadPoint(826,158),
														
														new RoadPoint(831,189), new RoadPoint(808,248), //left into hair pin
														
														new RoadPoint(791,255), new RoadPoint(776,252),  //hair pin
														
														new RoadPoint(752,281), new RoadPoint(737,309), 
														
														new RoadPoint(754,335), new RoadPoint(760,366),
														
														new RoadPoint(746,389), new RoadPoint(689,408), //kink
														
														new RoadPoint(643,495), new RoadPoint(624,504), 
														
														new RoadPoint(339,510), new RoadPoint(352,405), //hard left 
														
														new RoadPoint(346,388), new RoadPoint(306,382), 
														
														new RoadPoint(279,390), new RoadPoint(268,408), //hard left2
														
														new RoadPoint(274,472), new RoadPoint(265,502), 
														
														new RoadPoint(243,513), new RoadPoint(221,508), //final corner
														
														new RoadPoint(203,487), new RoadPoint(202,326)
														

												}, 1000, 70, 5.5F, 7, 8, 20),
												
										//Belguim
										new Race(2, -13, -59, 112, 116, Nation.BELGIUM,
												new RoadPoint[] { 
												
														new RoadPoint(303,409), new RoadPoint(176,480), //uphill first turn
														
														new RoadPoint(213,392), new RoadPoint(293,312), 
														
														new RoadPoint(323,273), new RoadPoint(354,265),
														
														new RoadPoint(451,200), new RoadPoint(714,102), //up eau rouge
														
														new RoadPoint(744,114), new RoadPoint(787,107),   //into radillon
														
														new RoadPoint(860,165), new RoadPoint(869,199),
														
														new RoadPoint(864,210), new RoadPoint(854,213),
														
														new RoadPoint(838,208), new RoadPoint(810,171),
														
														new RoadPoint(637,218), new RoadPoint(624,258),  //over radillon
														
														new RoadPoint(627,287), new RoadPoint(649,306),
														
														new RoadPoint(771,355), new RoadPoint(785,369),
														
														new RoadPoint(777,401), new RoadPoint(783,417),//final - las entte 
														
														new RoadPoint(852,460), new RoadPoint(850,486),
														
														new RoadPoint(834,506), new RoadPoint(809,519),
														
														new RoadPoint(773,518), new RoadPoint(720,493), //final run
														
														new RoadPoint(633,382), new RoadPoint(597,364), //final bits
														
														new RoadPoint(547,351), new RoadPoint(511,349),
														
														new RoadPoint(425,385), new RoadPoint(351,401), //final bits
														
														new RoadPoint(343,380), new RoadPoint(303,409),

												}, 1000, 44, 5.5F, 18, 8, 10),
										
										//Italy
										new Race(2, -13, -59, 988, 240, Nation.ITALY,
												new RoadPoint[] { 
												
														new RoadPoint(752,486), new RoadPoint(417,481), //last turn
														
														new RoadPoint(409,459), new RoadPoint(353,479), 
														
														new RoadPoint(307,485), new RoadPoint(274,479),
														
														new RoadPoint(233,461), new RoadPoint(209,423),
														
														new RoadPoint(194,386), new RoadPoint(182,314), //tight tight sector
														
														new RoadPoint(180,253), new RoadPoint(149,257), 
														
														new RoadPoint(122,169), new RoadPoint(121,152), 
														
														new RoadPoint(140,134), new RoadPoint(217,121),
														
														new RoadPoint(241,121), new RoadPoint(266,157), 
														
														new RoadPoint(277,190), new RoadPoint(312,238),
														
														new RoadPoint(379,305), new RoadPoint(462,372), //rouge mesh - 
														
														new RoadPoint(495,386), new RoadPoint(532,379),
														
														new RoadPoint(576,391), new RoadPoint(884,404), //back straight starts
														
														new RoadPoint(907,422), new RoadPoint(905,445),   //double chicane
														
														new RoadPoint(872,470), new RoadPoint(832,481), 
														
														new RoadPoint(752,486)
														
														

												}, 1000, 53, 5.5F, 18, 8, 10),
										
										//Singapore
										new Race(2, -13, -59, 996, 100, Nation.SINGAPORE,
												new RoadPoint[] { 
												
														new RoadPoint(869,391), new RoadPoint(881,188), //final braking corner / into hairpin
														
														new RoadPoint(855,167), new RoadPoint(825,135),
														
														new RoadPoint(813,144), new RoadPoint(799,189), //hairpin
														
														new RoadPoint(807,276), new RoadPoint(806,312),  //exit
														
														new RoadPoint(792,329), new RoadPoint(758,324), 
														
														new RoadPoint(584,283), new RoadPoint(443,165),  //middle back one
														
														new RoadPoint(376,224), new RoadPoint(319,163), //hairpin
														
														new RoadPoint(306,165), new RoadPoint(233,245),
														
														new RoadPoint(196,290), new RoadPoint(174,305), //hairpin 2 
														
														new RoadPoint(171,324), new RoadPoint(202,373),
														
														new RoadPoint(201,402), new RoadPoint(238,452), //begin back straight 
														
														new RoadPoint(255,487), new RoadPoint(311,356), //wobbly one behind
														
														new RoadPoint(373,264), new RoadPoint(455,341),
														
														new RoadPoint(501,361), new RoadPoint(509,406), //behind long chicane
														
														new RoadPoint(598,429), new RoadPoint(630,397),
														
														new RoadPoint(670,407), new RoadPoint(682,441), 
														
														new RoadPoint(823,482), new RoadPoint(863,454), // last 
														
														new RoadPoint(869,391)
														
														

												}, 1000, 61, 5.5F, 6, 8, 20),
										
										//Japan
										new Race(2, -13, -59, 400, 132, Nation.JAPAN,
												new RoadPoint[] { 
												
														new RoadPoint(254,392), new RoadPoint(105,319), //immediate left
														
														new RoadPoint(90,285), new RoadPoint(96,268),  //immediate right
														
														new RoadPoint(109,259), new RoadPoint(126,258),  
														
														new RoadPoint(195,299), new RoadPoint(226,290),
														
														new RoadPoint(247,294), new RoadPoint(285,326),  //esses
														
														new RoadPoint(314,324), new RoadPoint(337,317), 
														
														new RoadPoint(363,329), new RoadPoint(373,378), //hairpin
														
														new RoadPoint(392,394), new RoadPoint(421,397), 
														
														new RoadPoint(454,386), new RoadPoint(478,359), //hairpin end
														
														new RoadPoint(494,322), new RoadPoint(506,270), 
														
														new RoadPoint(560,237), new RoadPoint(646,337), //main right hander
														
														new RoadPoint(653,390), new RoadPoint(668,394), 
														
														new RoadPoint(681,310), new RoadPoint(707,284),
														
														new RoadPoint(768,267), new RoadPoint(832,275), 
														
														new RoadPoint(874,303), new RoadPoint(896,323), //degner
														
														new RoadPoint(922,326), new RoadPoint(950,313),  //degner
														
														new RoadPoint(963,289), new RoadPoint(958,269), 
														
														new RoadPoint(842,235), new RoadPoint(764,229), //final moves
														
														new RoadPoint(633,247), new RoadPoint(563,276),
														
														new RoadPoint(520,372), new RoadPoint(508,416), 
														
														new RoadPoint(479,411), new RoadPoint(468,445), 
														
														new RoadPoint(427,458), new RoadPoint(399,454), //final alst half
														
														new RoadPoint(254,392), 
														

												}, 1000, 53, 5.5F, 8, 8, 16),
										
										//Russia
										new Race(2, -13, -59, 1092, 136, Nation.RUSSIA,
												new RoadPoint[] { 
												
														new RoadPoint(880,304), new RoadPoint(792,378), //into back straight
														
														new RoadPoint(766,386), new RoadPoint(484,385), //back straight
														
														new RoadPoint(474,355), new RoadPoint(443,308), //turn 1
														
														new RoadPoint(421,291), new RoadPoint(396,284), 
														
														new RoadPoint(364,285), new RoadPoint(334,299),
														
														new RoadPoint(318,331), new RoadPoint(316,349), //turn 2
														
														new RoadPoint(315,418), new RoadPoint(143,454),
														
														new RoadPoint(120,364), new RoadPoint(149,306),
														
														new RoadPoint(258,312), new RoadPoint(293,271), //hairpin 
														
														new RoadPoint(291,183), new RoadPoint(367,173), 
														
														new RoadPoint(425,190), new RoadPoint(476,213),
														
														new RoadPoint(563,278), new RoadPoint(618,309), //composite 1 corner
														
														new RoadPoint(691,314), new RoadPoint(712,312),  //composite 2
														
														new RoadPoint(722,346), new RoadPoint(752,343), 
														
														new RoadPoint(788,317), new RoadPoint(772,290), //composite 2
														
														new RoadPoint(896,193), new RoadPoint(954,231), 
														
														new RoadPoint(880,304), 
														

												}, 1000, 53, 5.5F, 8, 8, 16),
										
										//US
										new Race(2, -13, -59, 820, 708, Nation.US,
												new RoadPoint[] { 
												
														new RoadPoint(147,228), new RoadPoint(273,486), //turn 1
														
														new RoadPoint(288,465), new RoadPoint(295,402), 
														
														new RoadPoint(316,379), new RoadPoint(339,370), //turns 2-12 ep one
														
														new RoadPoint(414,359), new RoadPoint(447,334), 
														
														new RoadPoint(494,333), new RoadPoint(528,297), 
														
														new RoadPoint(576,295), new RoadPoint(615,342), 
														
														new RoadPoint(637,345), new RoadPoint(683,332),
														
														new RoadPoint(704,347), new RoadPoint(709,374), 
														
														new RoadPoint(714,384), new RoadPoint(755,390), 
														
														new RoadPoint(806,388), new RoadPoint(937,322),
														
														new RoadPoint(943,316), new RoadPoint(940,309),
														
														new RoadPoint(725,258), new RoadPoint(442,174), //turns 13-20 
														
														new RoadPoint(453,258), new RoadPoint(449,267), 
														
														new RoadPoint(432,265), new RoadPoint(418,251), 
														
														new RoadPoint(411,217), new RoadPoint(405,193), 
														
														new RoadPoint(392,183), new RoadPoint(382,192), 
														
														new RoadPoint(382,275), new RoadPoint(351,299),
														
														new RoadPoint(331,301), new RoadPoint(300,296),
														
														new RoadPoint(282,279), new RoadPoint(246,170),
														
														new RoadPoint(122,168), new RoadPoint(147,228),

												}, 1000, 56, 5.5F, 10, 8, 16),
										
										//Brazil
										new Race(2, -13, -59, 112, 100, Nation.BRAZIL,
												new RoadPoint[] { 
												
														new RoadPoint(762,447), new RoadPoint(849,421), //t4-t5
														
														new RoadPoint(870,406), new RoadPoint(874,388), //t5
														
														new RoadPoint(868,374), new RoadPoint(848,359), 
														
														new RoadPoint(841,343), new RoadPoint(863,295), //t6 start
														
														new RoadPoint(864,254), new RoadPoint(821,199), //t6 finish
														
														new RoadPoint(417,101),  //huge almost full thrtottle sequence
														
														new RoadPoint(402,110), new RoadPoint(387,124),
														
														new RoadPoint(379,169), new RoadPoint(380,202),
														
														new RoadPoint(399,237), new RoadPoint(583,367),
														
														new RoadPoint(593,404), new RoadPoint(589,435), 
														
														new RoadPoint(571,456), new RoadPoint(485,473), //t 11
														
														new RoadPoint(472,471), new RoadPoint(467,460),
														
														new RoadPoint(468,447), new RoadPoint(483,425),
														
														new RoadPoint(487,406), new RoadPoint(475,392), //t12
														
														new RoadPoint(454,386), new RoadPoint(437,391),
														
														new RoadPoint(414,421), new RoadPoint(395,435), //t 13
														
														new RoadPoint(338,454), new RoadPoint(322,450),
														
														new RoadPoint(316,435), new RoadPoint(379,372),
														
														new RoadPoint(386,341), new RoadPoint(376,303),  //back straight
														
														new RoadPoint(257,242), new RoadPoint(242,246), //pit entry
														
														new RoadPoint(221,318), new RoadPoint(251,423), //t 14
														
														new RoadPoint(271,453), new RoadPoint(299,469), 
														
														new RoadPoint(504,516), 
														
														new RoadPoint(762,447), //t4-t5
														
														

												}, 1000, 71, 5.5F, 13, 8, 12),
										
										//Abu Dhabi
										new Race(2, -13, -59, 142, 90, Nation.ABU_DHABI,
												new RoadPoint[] { 
												
														new RoadPoint(543,339), new RoadPoint(540,211), //turn 1
														
														new RoadPoint(533,202), new RoadPoint(434,202), //corner
														
														new RoadPoint(408,249), new RoadPoint(390,268), //corner
														
														new RoadPoint(368,275), new RoadPoint(348,275),  
														
														new RoadPoint(276,251), new RoadPoint(186,251), //corner
														
														new RoadPoint(171,268), new RoadPoint(127,248), 
														
														new RoadPoint(105,249), new RoadPoint(95,260), 
														
														new RoadPoint(97,274), new RoadPoint(110,286), 
														
														new RoadPoint(433,444), new RoadPoint(583,505), //chicane
														
														new RoadPoint(593,473), new RoadPoint(643,462), //corner
														
														new RoadPoint(683,445), new RoadPoint(893,211), //corner
														
														new RoadPoint(896,194), new RoadPoint(883,183), 
														
														new RoadPoint(861,179), new RoadPoint(858,151), //corner
														
														new RoadPoint(840,139), new RoadPoint(801,140), 
														
														new RoadPoint(789,270), new RoadPoint(752,313), //turn 15
														
														new RoadPoint(728,317), new RoadPoint(713,313),
														
														new RoadPoint(709,301), new RoadPoint(709,282), 
														
														new RoadPoint(698,275), new RoadPoint(673,271), 
														
														new RoadPoint(643,277), new RoadPoint(630,303), 
														
														new RoadPoint(635,348), new RoadPoint(638,388), 
														
														new RoadPoint(632,404), new RoadPoint(619,414), 
														
														new RoadPoint(603,419), new RoadPoint(581,428), 
														
														new RoadPoint(561,429), new RoadPoint(547,418),
														
														new RoadPoint(543,339)
														

												}, 1000, 55, 5.5F, 13, 8, 16),
				

		};
		
		// The races keep the order written above, from Australia at index 0 to Abu Dhabi at index
		// 18. Every entry passes 1000 and 5.5F in the same trailing positions, so those two values
		// are the same for all races.
		return races;
	}
	
	/**
	 * Picks one entry uniformly from a list rebuilt on every call. Because each entry is equally
	 * likely, a nation's chance grows with its number of entries: Spain and Britain have nine each
	 * (9 in 92), while Japan, Russia and Mexico have three each (3 in 92). Only sixteen nations
	 * appear, so Nation values such as MALAYSIA, SWITZERLAND or SINGAPORE can never be returned.
	 */
	public static NationName getRandomNationName() {
		// Vector's methods are synchronized, but this list is local to the call and never handed
		// out, so only the picked element leaves the method.
		Vector<NationName> names = new Vector<>();
		
		// Grouping by nation only aids reading; the pick uses one flat index over all entries, so
		// the grouping has no effect on the result.
		names.add(new NationName(Nation.AUSTRALIA,"JON","Jones"));
		// Short codes are not unique across nations. WIL appears for Australia and Canada, MOR for
		// Spain, Canada and Italy, ROS for Britain and Italy, PAT for Canada and Britain, SAN for
		// Spain and Mexico, and LAR for Sweden and Denmark. A caller that needs a unique key must
		// combine the code with the nation.
		names.add(new NationName(Nation.AUSTRALIA,"WIL","Williams"));
		names.add(new NationName(Nation.AUSTRALIA,"BRO","Brown"));
		names.add(new NationName(Nation.AUSTRALIA,"KEL","Kelly"));
		names.add(new NationName(Nation.AUSTRALIA,"WAL","Walker"));
		names.add(new NationName(Nation.AUSTRALIA,"HAR","Harris"));
		
		names.add(new NationName(Nation.SPAIN,"FER","Fernandez"));
		names.add(new NationName(Nation.SPAIN,"LOP","Lopez"));
		names.add(new NationName(Nation.SPAIN,"GAR","Garcia"));
		names.add(new NationName(Nation.SPAIN,"ORT","Ortiz"));
		names.add(new NationName(Nation.SPAIN,"TOR","Torres"));
		names.add(new NationName(Nation.SPAIN,"MOR","Morales"));
		names.add(new NationName(Nation.SPAIN,"MUN","Munoz"));
		names.add(new NationName(Nation.SPAIN,"SAN","Sanz"));
		names.add(new NationName(Nation.SPAIN,"MOL","Molina"));
		
		names.add(new NationName(Nation.CANADA,"WIL","Wilson"));
		// Long names repeat as well: Patel is listed for Canada and Britain, and Rose for Britain
		// and the US. Such entries differ only in nation and, for Rose, in code.
		names.add(new NationName(Nation.CANADA,"PAT","Patel"));
		names.add(new NationName(Nation.CANADA,"TAY","Taylor"));
		names.add(new NationName(Nation.CANADA,"MOR","Morin"));
		names.add(new NationName(Nation.CANADA,"TRE","Trembley"));
		names.add(new NationName(Nation.CANADA,"CAM","Campbell"));
		
		names.add(new NationName(Nation.AUSTRIA,"HUB","Huber"));
		names.add(new NationName(Nation.AUSTRIA,"STE","Steiner"));
		names.add(new NationName(Nation.AUSTRIA,"SWZ","Schwarz"));
		names.add(new NationName(Nation.AUSTRIA,"MOS","Moser"));
		names.add(new NationName(Nation.AUSTRIA,"EDE","Eder"));
		names.add(new NationName(Nation.AUSTRIA,"LAN","Langer"));
		names.add(new NationName(Nation.AUSTRIA,"GRU","Gruber"));
		names.add(new NationName(Nation.AUSTRIA,"HAA","Haas"));
		
		names.add(new NationName(Nation.BRITAIN,"DAV","Davies"));
		names.add(new NationName(Nation.BRITAIN,"COX","Cox"));
		names.add(new NationName(Nation.BRITAIN,"WHT","White"));
		names.add(new NationName(Nation.BRITAIN,"WRI","Wright"));
		names.add(new NationName(Nation.BRITAIN,"MIT","Mitchell"));
		names.add(new NationName(Nation.BRITAIN,"PAT","Patel"));
		names.add(new NationName(Nation.BRITAIN,"KHA","Khan"));
		names.add(new NationName(Nation.BRITAIN,"ROS","Rose"));
		names.add(new NationName(Nation.BRITAIN,"MAC","MacDonald"));
		
		names.add(new NationName(Nation.GERMANY,"SCN","Schneider"));
		names.add(new NationName(Nation.GERMANY,"WAG","Wagner"));
		names.add(new NationName(Nation.GERMANY,"BEC","Becker"));
		names.add(new NationName(Nation.GERMANY,"WEB","Weber"));
		names.add(new NationName(Nation.GERMANY,"SHZ","Schulz"));
		names.add(new NationName(Nation.GERMANY,"FIS","Fischer"));
		
		names.add(new NationName(Nation.ITALY,"ROS","Rossi"));
		names.add(new NationName(Nation.ITALY,"ROM","Romano"));
		names.add(new NationName(Nation.ITALY,"MAN","Mancini"));
		names.add(new NationName(Nation.ITALY,"MOR","Moretti"));
		names.add(new NationName(Nation.ITALY,"RIZ","Rizzo"));
		// De Luca contains a space and is the only long name here that is not a single word, so
		// code that splits long names on spaces would get two parts for it.
		names.add(new NationName(Nation.ITALY,"DEL","De Luca"));

		names.add(new NationName(Nation.JAPAN,"WAT","Watanabe"));
		// Every short code here is three upper-case letters, but not always the first three
		// letters of the long name. Examples are KAO for Kato, SWZ, SCN, SHZ, WHT, SMR, ROE, ROX
		// and MOT.
		names.add(new NationName(Nation.JAPAN,"KAO","Kato"));
		names.add(new NationName(Nation.JAPAN,"INO","Inoue"));

		names.add(new NationName(Nation.RUSSIA,"IVA","Ivanov"));
		names.add(new NationName(Nation.RUSSIA,"SMR","Smirnov"));
		names.add(new NationName(Nation.RUSSIA,"VOL","Volkov"));
			
		names.add(new NationName(Nation.US,"JOH","Johnson"));
		names.add(new NationName(Nation.US,"MIL","Miller"));
		names.add(new NationName(Nation.US,"ROD","Rodriguez"));
		// The US Rose uses ROE while the British Rose uses ROS, so the same long name can carry
		// different codes.
		names.add(new NationName(Nation.US,"ROE","Rose"));
		
		names.add(new NationName(Nation.BRAZIL,"SIL","Silva"));
		names.add(new NationName(Nation.BRAZIL,"LIM","Lima"));
		names.add(new NationName(Nation.BRAZIL,"MAR","Martins"));
		names.add(new NationName(Nation.BRAZIL,"RIB","Ribeiro"));
		names.add(new NationName(Nation.BRAZIL,"SOU","Sousa"));
		names.add(new NationName(Nation.BRAZIL,"ROC","Rocha"));
		names.add(new NationName(Nation.BRAZIL,"MOT","Montes"));
		names.add(new NationName(Nation.BRAZIL,"DIA","Dias"));
		
		names.add(new NationName(Nation.FRANCE,"ROB","Robert"));
		names.add(new NationName(Nation.FRANCE,"PET","Petit"));
		names.add(new NationName(Nation.FRANCE,"SIM","Simon"));
		names.add(new NationName(Nation.FRANCE,"ROX","Roux"));
		names.add(new NationName(Nation.FRANCE,"BON","Bonnet"));
		
		names.add(new NationName(Nation.SWEDEN,"AND","Andersson"));
		names.add(new NationName(Nation.SWEDEN,"KAR","Karlsson"));
		names.add(new NationName(Nation.SWEDEN,"LAR","Larsson"));
		names.add(new NationName(Nation.SWEDEN,"JAK","Jakobsson"));
		names.add(new NationName(Nation.SWEDEN,"LIN","Lindberg"));	
		
		names.add(new NationName(Nation.FINLAND,"KOR","Korhonen"));
		names.add(new NationName(Nation.FINLAND,"LAI","Laine"));
		names.add(new NationName(Nation.FINLAND,"NIE","Niemi"));
		names.add(new NationName(Nation.FINLAND,"HEI","Heikkila"));
		names.add(new NationName(Nation.FINLAND,"MAT","Mattila"));
		names.add(new NationName(Nation.FINLAND,"RAN","Rantanen"));	
		
		names.add(new NationName(Nation.MEXICO,"GON","Gonzalez"));
		names.add(new NationName(Nation.MEXICO,"FLO","Flores"));
		names.add(new NationName(Nation.MEXICO,"SAN","Sanchez"));	

		names.add(new NationName(Nation.DENMARK,"JEN","Jensen"));
		names.add(new NationName(Nation.DENMARK,"HAN","Hansen"));
		names.add(new NationName(Nation.DENMARK,"JOR","Jorgensen"));
		names.add(new NationName(Nation.DENMARK,"LAR","Larsen"));
		// Adding or removing entries changes the list size, and the random index follows it
		// because it is bounded by size() rather than by a fixed number.
		names.add(new NationName(Nation.DENMARK,"PED","Pedersen"));
		
		// A new Random is created on each call with a default seed, so a pick cannot be repeated
		// by reusing a seed. Calls are independent, and repeated calls may return the same entry.
		Random r = new Random();
		
		// nextInt throws IllegalArgumentException when its bound is 0, so the list must never be
		// empty. With 92 entries the index runs from 0 to 91.
		// The returned object is newly built on each call and the list is dropped afterwards. A
		// caller that changes its fields affects nothing else.
		return names.get(r.nextInt(names.size()));
	}
	
	/**
	 * This class is package-private, so code outside com.quavolia.racing.util cannot name the type that
	 * the public getRandomNationName returns. Its fields are package-private and not final, so any
	 * class in the same package can read or change them.
	 */
	static class NationName {
		/**
		 * Always set from the same add call as the two strings, so each entry's nation, code and
		 * name stay together as written.
		 */
		Nation nation;
		/**
		 * Three upper-case letters in every entry built above; not unique across entries.
		 */
		String shortName;
		/**
		 * Full surname, which may contain a space, as with De Luca.
		 */
		String longName; 
		
		/**
		 * Stores the three references as given, without null or length checks. The consistency
		 * described on the fields comes only from the literals in getRandomNationName.
		 */
		public NationName(Nation n, String s, String l) {
			nation = n;
			shortName = s;
			longName = l;
		}
	}
}
